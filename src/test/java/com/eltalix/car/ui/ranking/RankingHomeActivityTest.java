/*
 * Drives RankingHomeActivity's sales ranking list and reads its rows back through the
 * RankingDataProvider behind its QuickRecyclerView. start() supplies the activity's two months,
 * and names() turns the provider's rows into series names so that whole lists can be compared.
 * Replies arrive asynchronously, so every check waits on the row count or on the provider's
 * loading flag before asserting. The tests cover paging, narrowing by type and then sub-type,
 * picking a month through RankingMonthActivity's result, a type change made during a page load,
 * and a failed next page retried by a tap using the base class's helpers.
 */
package com.eltalix.car.ui.ranking;

import static com.eltalix.car.MainLooper.waitFor;
import static com.eltalix.car.ui.car.ConditionSelectCarActivityTest.clickRow;
import static com.eltalix.car.ui.car.ConditionSelectCarActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.ItemBean;
import com.eltalix.car.bean.SeriesRankBean;
import com.eltalix.car.ui.ranking.dataprovider.RankingDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Sales ranking by month, type and sub-type, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankingHomeActivityTest extends StandInServerTest {
    @Test
    public void ranksByMonthTypeAndSubTypePagesOnAndTakesAPickedMonth() throws Exception {
        final RankingHomeActivity activity = start();
        final RankingDataProvider provider = (RankingDataProvider) activity.quickRecyclerView.getDataProvider();
        // The first page holds ten rows, and waiting for !loading as well means the load-more call
        // below starts from an idle provider.
        waitFor(() -> names(provider).size() == 10 && !provider.loading);
        assertEquals("哈弗H6", names(provider).get(0));
        assertEquals("2019年5月", activity.txtSelectedMonth.getText().toString());
        provider.onLoadMoreRequested();
        // The second page appends five rows to the first ten, so 10 + 5 = 15 series exist for the
        // default month and type.
        waitFor(() -> names(provider).size() == 15);

        tap(activity.findViewById(R.id.ll_car_type), "轿车");
        // Picking a type replaces the list instead of appending to it, so the count falls from
        // fifteen to the eight rows held for that type.
        waitFor(() -> names(provider).size() == 8);
        tap(activity.findViewById(R.id.ll_car_type_subs), "紧凑型");
        waitFor(() -> names(provider).size() == 5);
        assertEquals("朗逸", names(provider).get(0));

        activity.findViewById(R.id.ll_rank_month).performClick();
        // The month row starts RankingMonthActivity for a result. Its request intent is used both
        // to build that activity, so it sees the extras that were sent, and to route the result
        // back to this activity.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        RankingMonthActivity months = Robolectric.buildActivity(RankingMonthActivity.class, request.intent).setup().get();
        // Row 1 is the second month built by start(), the one valued "2019-04".
        clickRow(months.quickRecyclerView.getRecyclerView(), 1);
        shadowOf(activity).receiveResult(request.intent, shadowOf(months).getResultCode(), shadowOf(months).getResultIntent());
        // Receiving the result reloads the list for the picked month, and three rows come back.
        waitFor(() -> names(provider).size() == 3);
        assertEquals("2019年4月", activity.txtSelectedMonth.getText().toString());
        assertEquals("[朗逸, 卡罗拉, 速腾]", names(provider).toString());
    }

    @Test
    public void aTypeChosenWhileAPageLoadsIsNotDropped() throws Exception {
        RankingHomeActivity activity = start();
        final RankingDataProvider provider = (RankingDataProvider) activity.quickRecyclerView.getDataProvider();
        waitFor(() -> !provider.loading);
        // The type is tapped while this second page is still loading. The expected result is only
        // the four SUV rows, with none of the default type's second page mixed in, which shows
        // that the type change wins over the pending page.
        provider.onLoadMoreRequested();
        tap(activity.findViewById(R.id.ll_car_type), "SUV");
        waitFor(() -> !provider.loading);
        assertEquals("[哈弗H6, 途观L, ix25, 奥迪Q5L]", names(provider).toString());
    }

    @Test
    public void aNextPageThatFailsLoadsOnATapOnceTheConnectionIsBack() throws Exception {
        RankingHomeActivity activity = start();
        final RankingDataProvider provider = (RankingDataProvider) activity.quickRecyclerView.getDataProvider();
        waitFor(() -> names(provider).size() == 10 && !provider.loading);
        // Fifteen rows after the tap means that the retried request fetched the same second page
        // that had failed.
        nextPageFails(activity.quickRecyclerView.getRecyclerView());
        tapToLoadMore(activity.quickRecyclerView.getRecyclerView(), () -> names(provider).size() == 15);
    }

    private static RankingHomeActivity start() {
        ArrayList<ItemBean> months = new ArrayList<>();
        // Worked example of the label: "2019-05" with "-0" replaced by "年" becomes "2019年5", and
        // appending "月" gives "2019年5月", which matches the label checked after start. A month
        // without a leading zero, such as "2019-11", would keep its dash.
        for (String month : new String[]{"2019-05", "2019-04"}) {
            ItemBean item = new ItemBean();
            item.setName(month.replace("-0", "年") + "月");
            item.setValue(month);
            months.add(item);
        }
        // The months go in under the "MONTHS" extra, and the first entry is the one shown as
        // selected when the activity opens.
        Intent intent = new Intent().putParcelableArrayListExtra("MONTHS", months);
        // setup() takes the activity through create, start and resume, so its views and provider
        // exist when it is returned.
        return Robolectric.buildActivity(RankingHomeActivity.class, intent).setup().get();
    }

    /**
     * Copies the series names in the provider's order. toString() on the resulting list gives the
     * "[a, b, c]" form that the assertions compare against.
     */
    private static List<String> names(RankingDataProvider provider) {
        List<String> names = new ArrayList<>();
        for (SeriesRankBean row : provider.getData()) names.add(row.getSeriesName());
        return names;
    }
}
