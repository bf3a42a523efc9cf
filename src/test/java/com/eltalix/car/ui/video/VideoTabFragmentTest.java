/*
 * Checks the video tab, reached through the base class's tab(2, ...) helper: its title, paging of
 * its list by scrolling, and the news page that a row opens. The list's BaseQuickAdapter is read
 * directly, and the checks wait on its data size while page replies arrive.
 */
package com.eltalix.car.ui.video;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.web.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTabFragmentTest extends StandInServerTest {
    @Test
    public void listsTheVideosPageByPageAndOpensOne() throws Exception {
        VideoTabFragment video = tab(2, VideoTabFragment.class);
        View host = video.getView();
        assertEquals("视频", ((TextView) host.findViewById(R.id.txt_main_title)).getText().toString());
        RecyclerView list = ((QuickRecyclerView) host.findViewById(R.id.quick_recycler_view)).getRecyclerView();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);

        // Scrolling to the last item is what brings the next page here, rather than a direct
        // load-more call. That page adds two videos, so 10 + 2 = 12.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 12);
        assertEquals(12, adapter.getItemCount());

        list.scrollToPosition(0);
        // Idling the main looper lets the scroll back to the top lay out row 0. Without it,
        // findViewHolderForAdapterPosition(0) could return null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(video.getActivity()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The first video opens NewsDetailActivity with its page address in the "URL" extra
        // instead of an id.
        assertEquals("https://pages.example/app/video/2012", started.getStringExtra("URL"));
    }

    @Test
    public void aNextPageThatFailsLoadsOnATapOnceTheConnectionIsBack() throws Exception {
        VideoTabFragment video = tab(2, VideoTabFragment.class);
        RecyclerView list = ((QuickRecyclerView) video.getView().findViewById(R.id.quick_recycler_view)).getRecyclerView();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        nextPageFails(list);
        // Twelve rows after the tap means that the failed page was fetched again, not skipped.
        tapToLoadMore(list, () -> adapter.getData().size() == 12);
    }
}
