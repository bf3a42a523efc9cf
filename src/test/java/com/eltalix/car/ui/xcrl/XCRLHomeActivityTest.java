package com.eltalix.car.ui.xcrl;

import static com.eltalix.car.ui.car.ConditionSelectCarActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The new-car calendar (新车日历): its month tabs and the series of one, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XCRLHomeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("car.api.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("car.api.url");
        server.stop();
    }

    @Test
    public void showsTheMonthTabsAndTheSeriesOfTheMonthPicked() throws Exception {
        final XCRLHomeActivity activity = Robolectric.buildActivity(XCRLHomeActivity.class).setup().get();
        waitFor(() -> activity.tabLayout.getChildCount() == 3 && activity.seriesEmptyView.getStatus() == 1);
        assertEquals("即将上市", tab(activity, 0));
        assertEquals("2019年6月", tab(activity, 1));

        activity.tabLayout.getChildAt(1).performClick();
        waitFor(() -> activity.seriesEmptyView.getStatus() == 0);
        BaseQuickAdapter rows = (BaseQuickAdapter) activity.rvSeries.getAdapter();
        assertEquals(3, rows.getData().size());
        assertEquals("6月12日", activity.seriesTitleView.getText().toString());
    }

    private static String tab(XCRLHomeActivity activity, int index) {
        return ((TextView) activity.tabLayout.getChildAt(index)).getText().toString();
    }
}
