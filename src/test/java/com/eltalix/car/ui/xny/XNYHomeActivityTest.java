/*
 * Drives XNYHomeActivity's news list through its XNYListDataProvider: the first page, a second
 * page requested directly from the provider, a row tap, and a failed page retried by a tap using
 * the base class's helpers. Replies arrive asynchronously, so every count is waited on before it
 * is checked.
 */
package com.eltalix.car.ui.xny;

import static com.eltalix.car.MainLooper.waitFor;
import static com.eltalix.car.ui.car.ConditionSelectCarActivityTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltalix.car.StandInServerTest;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.xny.dataprovider.XNYListDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New-energy news (新能源), paged, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XNYHomeActivityTest extends StandInServerTest {
    @Test
    public void listsTheNewEnergyNewsPagesOnAndOpensOne() throws Exception {
        XNYHomeActivity activity = Robolectric.buildActivity(XNYHomeActivity.class).setup().get();
        final XNYListDataProvider provider = (XNYListDataProvider) activity.quickRecyclerView.getDataProvider();
        waitFor(() -> provider.getData().size() == 10);
        provider.onLoadMoreRequested();
        // The second page adds two articles, so 10 + 2 = 12, and index 11 is the last article.
        waitFor(() -> provider.getData().size() == 12);
        // Each row wraps its article, so the title is reached through a second getData().
        assertEquals("新能源车型销量月报", provider.getData().get(11).getData().getNewsTitle());

        // clickRow, shared from ConditionSelectCarActivityTest, taps the first article.
        clickRow(activity.quickRecyclerView.getRecyclerView(), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // An article opens NewsDetailActivity by its "ID" and a "TYPE" of 1, not by an address.
        assertEquals("3101", started.getStringExtra("ID"));
        assertEquals(1, started.getIntExtra("TYPE", 0));
    }

    @Test
    public void aNextPageThatFailsLoadsOnATapOnceTheConnectionIsBack() throws Exception {
        XNYHomeActivity activity = Robolectric.buildActivity(XNYHomeActivity.class).setup().get();
        final XNYListDataProvider provider = (XNYListDataProvider) activity.quickRecyclerView.getDataProvider();
        waitFor(() -> provider.getData().size() == 10);
        nextPageFails(activity.quickRecyclerView.getRecyclerView());
        // Twelve rows after the tap means that the failed second page was loaded once the
        // connection came back.
        tapToLoadMore(activity.quickRecyclerView.getRecyclerView(), () -> provider.getData().size() == 12);
    }
}
