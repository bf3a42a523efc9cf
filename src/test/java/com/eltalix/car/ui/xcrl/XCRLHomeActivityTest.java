/*
 * Checks XCRLHomeActivity's month tabs and the series list shown under the picked tab, waiting on
 * the tab count and on seriesEmptyView's status while replies arrive. The test expects status 1
 * after start and 0 once a picked month's rows are shown, and it expects seriesTitleView to show
 * the date that heads the rows in view.
 */
package com.eltalix.car.ui.xcrl;

import static com.eltalix.car.MainLooper.waitFor;
import static com.eltalix.car.ui.car.SelectCarTest.scrollTo;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-car calendar (新车日历): its month tabs and the series of one, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XCRLHomeActivityTest extends StandInServerTest {
    @Test
    public void showsTheMonthTabsAndTheSeriesOfTheMonthPicked() throws Exception {
        final XCRLHomeActivity activity = Robolectric.buildActivity(XCRLHomeActivity.class).setup().get();
        // Three tabs are expected, and the status must also reach 1 so that the load started at
        // launch has settled.
        waitFor(() -> activity.tabLayout.getChildCount() == 3 && activity.seriesEmptyView.getStatus() == 1);
        assertEquals("即将上市", tab(activity, 0));
        assertEquals("2019年6月", tab(activity, 1));

        // Tab 1 is "2019年6月": it holds three series, headed by the date 6月12日.
        activity.tabLayout.getChildAt(1).performClick();
        waitFor(() -> activity.seriesEmptyView.getStatus() == 0);
        BaseQuickAdapter rows = (BaseQuickAdapter) activity.rvSeries.getAdapter();
        assertEquals(3, rows.getData().size());
        assertEquals("6月12日", activity.seriesTitleView.getText().toString());

        // From the third row of June to May's one row: its date heads it.
        scrollTo(activity.rvSeries, 2);
        activity.tabLayout.getChildAt(2).performClick();
        waitFor(() -> rows.getData().size() == 1);
        assertEquals(0, activity.seriesEmptyView.getStatus());
        assertEquals("5月16日", activity.seriesTitleView.getText().toString());
    }

    private static String tab(XCRLHomeActivity activity, int index) {
        // Each tab is read as a direct child of tabLayout and cast to TextView.
        return ((TextView) activity.tabLayout.getChildAt(index)).getText().toString();
    }
}
