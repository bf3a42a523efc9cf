package com.eltalix.car.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The home tab's lists, hosted in a plain FragmentActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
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
    public void aCategoryListShowsItsNewsAndTheOriginalNewsPageOn() throws Exception {
        final QuickRecyclerView newCars = (QuickRecyclerView) host(MainNewsListFragment.newInstance("105")).getView();
        waitFor(() -> titles(newCars).size() == 3);
        assertEquals("新车：远航SUV上市", titles(newCars).get(0));

        final QuickRecyclerView original = (QuickRecyclerView) host(MainNewsListFragment.newInstance("100")).getView();
        waitFor(() -> titles(original).size() == 10);
        ((BaseQuickAdapter.RequestLoadMoreListener) original.getDataProvider()).onLoadMoreRequested();
        waitFor(() -> titles(original).size() == 12);
        assertEquals("原创：驾校见闻", titles(original).get(11));
    }

    @Test
    public void theBaikahaoSortTabsSwitchTheList() throws Exception {
        Fragment page = host(MainBaikahaoFragment.newInstance());
        final QuickRecyclerView list = page.getView().findViewById(R.id.quick_recycler_view);
        waitFor(() -> titles(list).size() == 5);
        assertEquals("百咖号：越野路书", titles(list).get(0));

        page.getView().findViewById(R.id.txt_hot_video).performClick();
        waitFor(() -> titles(list).size() == 3);
        assertEquals("百咖号：赛道视频", titles(list).get(0));
        assertEquals("百咖号：夜跑视频", titles(list).get(2));
    }

    private static Fragment host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static BaseQuickAdapter adapter(QuickRecyclerView list) {
        return (BaseQuickAdapter) list.getRecyclerView().getAdapter();
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(QuickRecyclerView list) {
        java.util.ArrayList<String> titles = new java.util.ArrayList<>();
        if (adapter(list) != null) {
            for (Object item : adapter(list).getData()) {
                titles.add(((NewsItemEntity) item).getData().getNewsTitle());
            }
        }
        return titles;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
