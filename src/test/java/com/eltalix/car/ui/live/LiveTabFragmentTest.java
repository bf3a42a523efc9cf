package com.eltalix.car.ui.live;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.ui.web.WebViewActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTabFragmentTest extends StandInServerTest {
    @Test
    public void showsLiveItemsPagesOnAndOpensTheTappedOne() throws Exception {
        LiveTabFragment fragment = host();
        RecyclerView list = fragment.quickRecyclerView.getRecyclerView();
        assertEquals("直播", fragment.txtMainTitle.getText().toString());
        // The adapter counts one item beyond the rows, so the ten rows of the first page give a
        // count of 11.
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        assertEquals("新款SUV上市发布会", text(list, 0, R.id.txt_title));
        // The first three rows carry three different live-status labels, so each status text is
        // checked once.
        assertEquals("正在直播", text(list, 0, R.id.txt_live_status));
        assertEquals("即将开始", text(list, 1, R.id.txt_live_status));
        assertEquals("回放", text(list, 2, R.id.txt_live_status));

        // Bringing the last adapter position, the extra item, into view and laying out leads the
        // list to ask for the next page; the wait then holds until the provider's loading flag
        // clears.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        waitFor(() -> !provider(fragment).loading);
        // Data index 12 is the thirteenth row, so a count of 13 holds only rows: once the last
        // page is in, the extra item seen on the first page is no longer counted.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("冬季用车保养", provider(fragment).getData().get(12).getNewsTitle());

        // Position 0 was scrolled away, so the list is scrolled back and laid out again to give it
        // a view holder before the click.
        list.scrollToPosition(0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the intents an activity starts; this takes the one the tap started.
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The "URL" and "TITLE" extras carry the row's page address and its title to the web view.
        assertEquals("https://api.autoportal.example/h5/live/1013?from=1", started.getStringExtra("URL"));
        assertEquals("新款SUV上市发布会", started.getStringExtra("TITLE"));
    }

    @Test
    public void showsEmptyViewForNoDataAndErrorTextWhenServerIsDown() throws Exception {
        // Emptying the live list before host() makes the first load return no rows, so the empty
        // view shows its no-data text with its button hidden.
        server.data().getAsJsonObject("live").add("list", new JsonArray());
        LiveTabFragment fragment = host();
        EmptyView emptyView = fragment.quickRecyclerView.getEmptyView();
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("暂无数据", ((TextView) emptyView.findViewById(R.id.txt_empty)).getText().toString());
        assertEquals(View.GONE, emptyView.findViewById(R.id.btn_empty).getVisibility());

        // With the server stopped, a pull refresh fails, and the same empty view switches to the
        // network-failure text and shows its button.
        server.stop();
        fragment.quickRecyclerView.pullRefresh();
        waitFor(() -> !provider(fragment).loading);
        assertEquals("网络连接失败，请检查网络", ((TextView) emptyView.findViewById(R.id.txt_empty)).getText().toString());
        assertEquals(View.VISIBLE, emptyView.findViewById(R.id.btn_empty).getVisibility());
    }

    @Test
    public void aNextPageThatFailsLoadsOnATapOnceTheConnectionIsBack() throws Exception {
        LiveTabFragment fragment = host();
        RecyclerView list = fragment.quickRecyclerView.getRecyclerView();
        nextPageFails(list);
        // The retry must bring the provider to 13 rows, the same total the first test reaches by
        // paging.
        tapToLoadMore(list, () -> provider(fragment).getData().size() == 13);
    }

    private LiveTabFragment host() throws Exception {
        LiveTabFragment fragment = tab(3, LiveTabFragment.class);
        waitFor(() -> !provider(fragment).loading);
        layout(fragment.quickRecyclerView.getRecyclerView());
        return fragment;
    }

    private static LiveListDataProvider provider(LiveTabFragment fragment) {
        return (LiveListDataProvider) fragment.quickRecyclerView.getDataProvider();
    }

    private static void layout(RecyclerView list) {
        // Exact 1080x1920 specs give the RecyclerView a size so it creates and binds the visible
        // rows; idling the main looper then runs the work that layout posted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers lay out or scroll first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
