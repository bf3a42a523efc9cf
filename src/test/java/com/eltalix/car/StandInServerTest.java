/*
 * Base class for tests that talk to a local StubServer. After each test, any MainActivity is torn
 * down, the API property is cleared and the server is stopped. Subclasses reach screens through
 * tab and shown. They test paging with nextPageFails followed by tapToLoadMore, which point the
 * property at a closed port and then back. Lists are laid out by hand at a fixed 1080×1920 size so
 * that their rows are bound and can be found.
 */
package com.eltalix.car;

import static com.eltalix.car.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltalix.car.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Runs each test against a fresh stand-in server, the app's API (car.api.url) pointed at it; tab() reaches MainActivity's tabs. */
public abstract class StandInServerTest {
    /**
     * Protected so subclasses can edit its data or restart it. The after-method calls stop on
     * whatever is held here, so a test that stops it must store a started one again.
     */
    protected StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void startStandIn() throws Exception {
        server = StubServer.start();
        System.setProperty("car.api.url", server.url());
    }

    @After
    public void stopStandIn() {
        endMain();
        System.clearProperty("car.api.url");
        server.stop();
    }

    /** Starts the app's MainActivity, taps its tab-th tab and returns that tab's fragment. */
    protected <T extends Fragment> T tab(int tab, Class<T> type) {
        endMain(); // the tabs are single instances: one MainActivity at a time holds them
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities(); // its location permission request
        main.get().navigationBar.getChildAt(tab).performClick();
        return shown(main.get().getSupportFragmentManager(), type);
    }

    /** The page of that type a pager's fragments show. */
    protected static <T extends Fragment> T shown(FragmentManager fragments, Class<T> type) {
        // Idles first so the fragments added by the tap are attached. getUserVisibleHint then
        // tells the current page apart from other attached fragments of the same type.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment) && fragment.getUserVisibleHint()) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Scrolls the list to its end while the connection is down: returns once the next page failed and the
     * load-more row offers a retry, with the connection back.
     */
    protected void nextPageFails(RecyclerView list) throws Exception {
        // Binding port 0 takes a free loopback port. Closing it at the end of the try leaves a
        // port that nothing listens on, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("car.api.url", "http://" + closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort() + "/");
        }
        // Polls until the load-more row shows the retry text. loadMoreRow scrolls to the end on
        // each round, which is what reaches the next page.
        waitFor(() -> "加载失败，请点我重试".equals(loadMoreRow(list).getText().toString()));
        // Restored only after the failure has been seen, so the retry tap goes to the live server.
        System.setProperty("car.api.url", server.url());
    }

    /** Taps the list's load-more row; returns once loaded holds, that row kept in view. */
    protected static void tapToLoadMore(RecyclerView list, Callable<Boolean> loaded) throws Exception {
        // The position is taken before the tap. Once the page arrives the list grows, and it is
        // this position, not the new end, that is kept scrolled to and laid out.
        final int row = list.getAdapter().getItemCount() - 1;
        loadMoreRow(list).performClick();
        waitFor(() -> {
            list.scrollToPosition(row);
            layOut(list);
            return loaded.call();
        });
    }

    /**
     * The list's last row, scrolled to and laid out, when it is the load-more row; else an empty text. Scrolled to at
     * each look: rows above it that grow late (a header whose parts arrive after the list) push it out of view.
     */
    private static TextView loadMoreRow(RecyclerView list) {
        // The count is read afresh on each call, so a list that has grown is still scrolled to its
        // true end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        // An empty TextView is returned when the last row is not bound or is not a TextView, so
        // callers can read its text without a null check.
        return row != null && row.itemView instanceof TextView ? (TextView) row.itemView : new TextView(list.getContext());
    }

    private static void layOut(RecyclerView list) {
        // The list is measured and laid out by hand at a fixed 1080×1920 pixels so that its rows
        // get bound and can be looked up by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private void endMain() {
        // Handles a null field and resets it, so it can run from tab as well as from the
        // after-method.
        if (main != null) main.pause().stop().destroy();
        main = null;
    }
}
