/*
 * Exercises the select-car tab, SelectSeriesActivity and the brand picker SelectBrandActivity
 * against data the test server serves or the cache holds. The tests wait for asynchronously loaded
 * lists, drive touches and scrolls by hand, and read the floating group or letter headers. The
 * helpers force RecyclerView layout at fixed sizes, because holders exist only after a layout
 * pass. One test holds the server's brand reply on a latch, so that a shorter list arrives after
 * the cached list has been scrolled, and checks that the floating letter follows the new data.
 */
package com.eltalix.car.ui.car;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.helper.CacheDataHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The select-car tab (brands, hot brands, letter jump), a brand's series and the brand picker. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarTest extends StandInServerTest {
    @Test
    public void listsBrandsJumpsToALetterAndOpensConditionSearchAndSeries() throws Exception {
        SelectBrandTabFragment fragment = tab(1, SelectBrandTabFragment.class);
        ListView list = fragment.listView;
        LinearLayout hotBrands = (LinearLayout) list.findViewById(R.id.ll_hot_brand_container);
        // getCount includes the header view, which the row positions below rely on; nine index
        // letters and five hot-brand tiles mark a complete load.
        waitFor(() -> list.getCount() == 22 && fragment.sideBar.indexChars.size() == 9 && hotBrands.getChildCount() == 5);
        assertEquals("选车", fragment.txtMainTitle.getText().toString());

        // "H" is the 6th letter; its first brand, 哈弗, is row 14 after the header.
        touch(fragment.sideBar, 5);
        // ListView positions count the header as row 0, which is why the sixth letter's first
        // brand sits at 14.
        assertEquals(14, list.getFirstVisiblePosition());
        assertEquals("哈弗", ((BrandBean) list.getItemAtPosition(14)).getBrandName());

        // The condition-search entry lives inside the list header, so it is found through the
        // list.
        list.findViewById(R.id.ll_condition_select).performClick();
        assertEquals(ConditionSelectCarActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Position 16 includes the header; the started intent carries the tapped brand's id and
        // name as string extras.
        list.performItemClick(null, 16, 16);
        Intent series = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SelectSeriesActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("16", series.getStringExtra("BRAND_ID"));
        assertEquals("吉利", series.getStringExtra("BRAND_NAME"));
    }

    @Test
    public void showsABrandsSeriesByGroupAndSwitchesBrand() throws Exception {
        // These are the same extras the tab puts on its series intent.
        Intent intent = new Intent().putExtra("BRAND_ID", "1").putExtra("BRAND_NAME", "奥迪");
        SelectSeriesActivity activity = Robolectric.buildActivity(SelectSeriesActivity.class, intent).setup().get();
        RecyclerView series = activity.rvSeries;
        // Series and brand lists load separately, so the test waits for both counts.
        waitFor(() -> series.getAdapter().getItemCount() == 3 && activity.rvBrand.getAdapter().getItemCount() == 21);
        assertEquals("奥迪", activity.txtCarBrand.getText().toString());
        // The groups of the brand's series head their rows, not the brand name.
        assertEquals("一汽-大众奥迪", activity.tvSeriesItemTitle.getText().toString());
        // Rows have no holders until laid out, and text() would throw on a missing holder.
        layout(series);
        assertEquals("进口奥迪", text(series, 2, R.id.series_item_title));

        // From the third row of 奥迪's list to 大众's two rows: their first group heads them.
        scrollTo(series, 2);
        layout(activity.rvBrand);
        // Brand row 9 is 大众, the brand the next assertions expect.
        activity.rvBrand.findViewHolderForAdapterPosition(9).itemView.performClick();
        waitFor(() -> series.getAdapter().getItemCount() == 2);
        assertEquals("大众", activity.txtCarBrand.getText().toString());
        // The empty view reports 0 while rows exist and 1 once the list is empty, as the two
        // checks pair them.
        assertEquals(0, activity.seriesEmptyView.getStatus());
        assertEquals("上汽大众", activity.tvSeriesItemTitle.getText().toString());
        layout(series);
        // A series row opens CarSeriesDetailActivity with the series' id and name as ID and NAME.
        series.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarSeriesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("ID"));
        assertEquals("朗逸", detail.getStringExtra("NAME"));

        // 阿斯顿·马丁 has no series: none of 大众's stays to be tapped.
        activity.rvBrand.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.seriesEmptyView.getStatus() == 1);
        assertEquals(0, series.getAdapter().getItemCount());
    }

    @Test
    public void aShorterBrandListComingAfterTheCachedOneWasScrolledShowsItsFirstLetter() throws Exception {
        // The brands of an earlier visit are cached; the server, answering once the user has
        // scrolled them, now lists only the A brands.
        JsonArray brands = server.data().getAsJsonObject("car").getAsJsonArray("brands");
        // Gson turns the JSON array into a plain List so it can be cached under BRAND_WITH_LETTER,
        // which the activity shows before the server answers.
        CacheDataHelper.cacheData(RuntimeEnvironment.getApplication(), "BRAND_WITH_LETTER", new Gson().fromJson(brands, List.class));
        // The latch holds the server's brand reply until the test has scrolled the cached list.
        CountDownLatch scrolled = new CountDownLatch(1);
        server.on("/ClientService/AutoAPI.ashx", "loadAutoBrand", request -> {
            try {
                // After 10 seconds the reply goes out even without the countdown, so a stuck test
                // still ends.
                scrolled.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            JsonArray aBrands = new JsonArray();
            // Only the first brand is returned, which shortens the list from 21 rows to 2.
            aBrands.add(brands.get(0));
            return aBrands;
        });
        Intent intent = new Intent().putExtra("BRAND_ID", "1").putExtra("BRAND_NAME", "奥迪");
        SelectSeriesActivity activity = Robolectric.buildActivity(SelectSeriesActivity.class, intent).setup().get();
        waitFor(() -> activity.rvBrand.getAdapter().getItemCount() == 21);
        // Scrolling to the last row makes the floating letter that of the last brand, X.
        scrollTo(activity.rvBrand, 20);
        assertEquals("X", activity.tvBrandItemTitle.getText().toString());
        scrolled.countDown();
        waitFor(() -> activity.rvBrand.getAdapter().getItemCount() == 2);
        // After the shorter list arrives the floating letter must be recomputed from it and not
        // kept from a row that no longer exists.
        assertEquals("A", activity.tvBrandItemTitle.getText().toString());
    }

    @Test
    public void brandPickerReturnsTheTappedBrand() throws Exception {
        SelectBrandActivity activity = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        // The floating bar is read only after all 21 brands have loaded.
        waitFor(() -> activity.listView.getAdapter().getCount() == 21);
        // The floating bar shows the letter of the first row, where the list starts.
        assertEquals("A", activity.mSuspensionBar.getText().toString());
        activity.listView.performItemClick(null, 2, 2);
        // The picker answers with result code 115, and the BRAND_ID and BRAND_NAME extras of row
        // 2.
        assertEquals(115, shadowOf(activity).getResultCode());
        assertEquals("3", shadowOf(activity).getResultIntent().getStringExtra("BRAND_ID"));
        assertEquals("宝马", shadowOf(activity).getResultIntent().getStringExtra("BRAND_NAME"));
    }

    /** Touches the side bar on its index-th letter. */
    private static void touch(SideBar sideBar, int index) {
        // The arithmetic assumes 26 equal slots with the letters centred vertically; with 9
        // letters the offset is (26-9)/2 = 8 rows by integer division, so index 5 lands at 8 + 5 +
        // 0.5 = 13.5 rows.
        int row = sideBar.getHeight() / 26;
        float y = (26 - sideBar.indexChars.size()) / 2 * row + index * row + row / 2f;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Idling the main looper runs work the touch posted, so the list position is current
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays the list out at a fixed size and then idles the looper, so holders are
     * bound and posted scroll callbacks have run.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the position-th row the list's first, in a view lower than a row. */
    public static void scrollTo(RecyclerView list, int position) {
        // A 10-pixel height is lower than any row, so after the layout the row asked for is the
        // first and only one visible; unlike layout, this does not idle the looper.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10);
    }

    static String text(RecyclerView list, int position, int id) {
        // The row must already be laid out, or the holder is null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
