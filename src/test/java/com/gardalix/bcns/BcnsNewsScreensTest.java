/*
 * Robolectric tests that drive the news screens against the StubServer inherited from
 * BcnsStandInTest: the category tab pager, the original-column and video feeds, the column
 * activities, article detail with comments and history, the video player and search. The static
 * helpers count list rows, find fragments, count live Volley NetworkDispatcher threads and open
 * the activity an intent names, and BcnsPersonalScreensTest reuses them. Every load is
 * asynchronous, so tests poll with waitFor and sleep a second before each load-more pull. Tests
 * change server.data() or install handlers with server.on, and two @Before methods reset
 * Constant.context and the tabs' static counters before each test.
 */
package com.gardalix.bcns;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.gardalix.bcns.activity.ArticleDetailActivity;
import com.gardalix.bcns.activity.BrowserHistoryActivity;
import com.gardalix.bcns.activity.Jun_90Activity;
import com.gardalix.bcns.activity.Jun_BuycarActivity;
import com.gardalix.bcns.activity.Jun_SEActivity;
import com.gardalix.bcns.activity.MainActivity;
import com.gardalix.bcns.activity.SearchActivity;
import com.gardalix.bcns.activity.TopNewsTabActivity;
import com.gardalix.bcns.activity.VideoActivity;
import com.gardalix.bcns.fragment.ArticleDetailFragment;
import com.gardalix.bcns.fragment.CommentFragment;
import com.gardalix.bcns.fragment.OriginalFragment;
import com.gardalix.bcns.fragment.TopNews_Tabs_guide;
import com.gardalix.bcns.fragment.TopNews_Tabs_market;
import com.gardalix.bcns.fragment.TopNews_Tabs_newcar;
import com.gardalix.bcns.fragment.TopNews_Tabs_photos;
import com.gardalix.bcns.fragment.TopNews_Tabs_shijia;
import com.gardalix.bcns.fragment.VideosFragment;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.Info;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;


/** The older version's category tabs, original columns, videos, article detail and search, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BcnsNewsScreensTest extends BcnsStandInTest {
    @Before
    public void setContext() {
        // Set before every test because most tests build a screen directly and never pass through
        // the hub.
        Constant.context = RuntimeEnvironment.getApplication(); // as the hub sets it
    }

    /** The article rows of a list (headers and footer not counted), -1 before it has an adapter. */
    static int rows(ListView list) {
        // Example: ten articles under one refresh header and one load-more footer give an adapter
        // count of 12 and a result of 10. The -1 keeps conditions such as rows(list) == 0 false
        // until the list has an adapter.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only a fragment of exactly this class matches, not a subclass. get() throws
        // NoSuchElementException if none is attached, so a tab must already exist (through
        // setCurrentItem or the offscreen limit) before it is looked up.
        return type.cast(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == type).findFirst().get());
    }

    static XListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // The fragment's view must already be created and must hold an XListView under R.id.list;
        // a fragment without a view fails here with a NullPointerException.
        return (XListView) fragment(activity, type).getView().findViewById(R.id.list);
    }

    /** Live Volley network threads (each request queue starts four). */
    static long dispatchers() {
        // Counts threads in the whole JVM, so tests compare the count against one taken earlier
        // rather than against a fixed number; a count above the baseline means a request queue is
        // still running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Publishes count more articles in the category. */
    private void publish(String caid, int count) {
        // Each new article is a deep copy of the first one with only caid changed. They are
        // appended to the same array that server.data() returns, which the tests rely on for later
        // replies to include them.
        JsonArray articles = server.data().getAsJsonObject("bcns").getAsJsonArray("articles");
        for (int i = 0; i < count; i++) {
            JsonObject article = articles.get(0).getAsJsonObject().deepCopy();
            article.addProperty("caid", caid);
            articles.add(article);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails the test if the intent targets another activity, then builds that activity with
        // the intent so its extras reach onCreate.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void categoryTabsAndPhotoTabLoadPagesAndOpenTheirItems() throws Exception {
        // Opening with from=newcar shows the newcar tab first. Its first page gives 10 rows and
        // one load-more adds 2, so position 12 (the refresh header is position 0) holds the last
        // newcar article.
        TopNewsTabActivity tabs = Robolectric.buildActivity(TopNewsTabActivity.class,
                new Intent().putExtra("from", "newcar")).setup().get();
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.myViewPager);
        XListView newcar = list(tabs, TopNews_Tabs_newcar.class);
        waitFor(() -> rows(newcar) == 10);
        Thread.sleep(1000); // load-more refuses a second pull within a second
        fragment(tabs, TopNews_Tabs_newcar.class).onLoadMore();
        waitFor(() -> rows(newcar) == 12);
        assertEquals("皮卡新车型下线", ((Info) newcar.getItemAtPosition(12)).getSubject());

        Class<?>[] others = { TopNews_Tabs_shijia.class, TopNews_Tabs_market.class, TopNews_Tabs_guide.class };
        // Each of the other tabs shows its own category.
        String[] firsts = { "紧凑型SUV长途试驾", "六月SUV优惠行情", "十万元SUV怎么选" };
        // Pager pages 1 to 3 map to others[page - 1]. Each of these categories has three articles,
        // so one page holds them all and position 1 is the first of them.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
            XListView list = list(tabs, others[page - 1].asSubclass(Fragment.class));
            waitFor(() -> rows(list) == 3);
            assertEquals(firsts[page - 1], ((Info) list.getItemAtPosition(1)).getSubject());
        }

        // Page 4 is the photo tab, which pages like the newcar tab: 10 rows, then 12 after a
        // load-more.
        pager.setCurrentItem(4);
        XListView photos = list(tabs, TopNews_Tabs_photos.class);
        waitFor(() -> rows(photos) == 10);
        Thread.sleep(1000);
        fragment(tabs, TopNews_Tabs_photos.class).onLoadMore();
        waitFor(() -> rows(photos) == 12);
        // The first row (after the refresh header) opens the first photo set.
        photos.performItemClick(null, 1, 0);
        // A photo row starts the photo-set screen with the set's id in the tpid extra.
        assertEquals("8112", shadowOf(tabs).getNextStartedActivity().getStringExtra("tpid"));
    }

    /**
     * The order follows the pager, with newcar at page 0 and photos at page 4; openTabs uses the
     * size to keep all five pages alive.
     */
    static final List<Class<? extends Fragment>> TABS = Arrays.asList(TopNews_Tabs_newcar.class,
            TopNews_Tabs_shijia.class, TopNews_Tabs_market.class, TopNews_Tabs_guide.class, TopNews_Tabs_photos.class);
    /** A page of one item that both the article and the photo tabs read. */
    static final String PAGE = "{\"info\":[{\"aid\":\"7990\",\"pic_id\":\"8190\",\"subject\":\"新车到店实拍\","
            + "\"thumb\":\"http://img.autosite.example/news/7990.jpg\",\"url\":\"http://www.autosite.example/sjpp/news/7990.html\"}]}";
    /** What a busy server sends instead of JSON. */
    static final String BUSY = "<html><body>服务器繁忙</body></html>";

    /** The tabs keep their loaded flag and page counter in statics: each test starts them as a new process does. */
    @Before
    public void resetTabs() throws Exception {
        // Each tab class must declare int statics named isFirst and pagenum, or getDeclaredField
        // or setInt throws and every test in the class fails during setup. setInt(null, ...)
        // writes the static value.
        for (Class<?> tab : TABS) {
            Field isFirst = tab.getDeclaredField("isFirst"), pagenum = tab.getDeclaredField("pagenum");
            isFirst.setAccessible(true);
            pagenum.setAccessible(true);
            isFirst.setInt(null, 0);
            pagenum.setInt(null, 1);
        }
    }

    /** Answers the tabs' list calls with body[0], noting the page each asks for. */
    private void serveTabs(String[] body, List<String> asked) {
        // The article tabs and the photo tab ask different scripts, so both get the same handler.
        // body is a one-element array so a test can switch the reply between requests without
        // registering again. asked is filled from the server's threads, which is why callers pass
        // a synchronized Vector.
        for (String path : new String[] { "/sjpp/zx/zxq.php", "/sjpp/zx/pic.php" }) {
            server.on(path, null, request -> {
                String reply = body[0];
                asked.add(request.param("gdp"));
                return new StubServer.Raw("text/html; charset=utf-8", reply);
            });
        }
    }

    /** The tab screen with all five tabs kept alive. */
    private static ActivityController<TopNewsTabActivity> openTabs() {
        // A ViewPager keeps only the current page's neighbours by default. An offscreen limit of 4
        // makes it build all five tab fragments, and idling the main looper runs that pending work
        // so fragment() finds each one.
        ActivityController<TopNewsTabActivity> controller = Robolectric.buildActivity(TopNewsTabActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.myViewPager)).setOffscreenPageLimit(TABS.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the list's "查看更多" footer a second after the last pull (load-more refuses quicker ones). */
    private static TextView pull(XListView list) throws InterruptedException {
        Thread.sleep(1000);
        // The last adapter position is the load-more footer, and callers watch its text to tell
        // when loading has ended.
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        return footer;
    }

    @Test
    public void categoryTabsRecoverFromAFailedFirstPage() throws Exception {
        server.stop(); // every first page fails: each tab shows its retry layout
        TopNewsTabActivity tabs = openTabs().get();
        for (Class<? extends Fragment> tab : TABS) {
            // Each tab shows findbook_no_net once its first request has failed.
            View noNet = fragment(tabs, tab).getView().findViewById(R.id.findbook_no_net);
            waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        }
        // A refresh that gets no JSON leaves the tabs without a list; a pull then shows the page it gets.
        startServer();
        // BUSY is served first so the refreshes get HTML instead of JSON; the same handler
        // switches to PAGE below.
        String[] body = { BUSY };
        List<String> asked = new Vector<>();
        serveTabs(body, asked);
        for (Class<? extends Fragment> tab : TABS) {
            ((XListView.IXListViewListener) fragment(tabs, tab)).onRefresh();
        }
        // Waits until all five refreshes have reached the server before switching the body, so no
        // refresh can receive PAGE.
        waitFor(() -> asked.size() == TABS.size());
        body[0] = PAGE;
        for (Class<? extends Fragment> tab : TABS) {
            // Pulls stay a second apart so the load-more guard never refuses one.
            Thread.sleep(1000);
            ((XListView.IXListViewListener) fragment(tabs, tab)).onLoadMore();
            XListView list = list(tabs, tab);
            // One row: the failed refresh left the tab without a list, so PAGE's single item is
            // all it shows.
            waitFor(() -> rows(list) == 1);
        }
    }

    @Test
    public void categoryTabsLoadMoreStopsOnABadOrFailedPageAndAsksForItAgainAlsoAfterARebuild() throws Exception {
        // Baseline taken before the screen exists; it is compared again after destroy to show that
        // the tabs' queues stopped.
        long before = dispatchers();
        ActivityController<TopNewsTabActivity> controller = openTabs();
        TopNewsTabActivity tabs = controller.get();
        for (Class<? extends Fragment> tab : TABS) {
            XListView list = list(tabs, tab);
            // At least 3 rows, because the categories differ in size: newcar and photos fill 10
            // rows and the others 3.
            waitFor(() -> rows(list) >= 3);
        }
        // The thread count with all five tabs loaded; none of the pulls below may add a queue.
        long loaded = dispatchers();
        String[] body = { BUSY };
        List<String> asked = new Vector<>();
        serveTabs(body, asked);
        for (Class<? extends Fragment> tab : TABS) {
            // A page that is not JSON, then a second pull within the second: the footer stops each time.
            TextView footer = pull(list(tabs, tab));
            // The footer goes back to "查看更多" once the BUSY page fails to parse. The click right
            // after falls within the second and is refused, so the text is checked at once without
            // waiting.
            waitFor(() -> "查看更多".equals(footer.getText().toString()));
            footer.performClick();
            assertEquals("查看更多", footer.getText().toString());
        }
        server.stop(); // a pull that fails stops the footer too
        for (Class<? extends Fragment> tab : TABS) {
            TextView footer = pull(list(tabs, tab));
            waitFor(() -> "查看更多".equals(footer.getText().toString()));
        }
        startServer();
        serveTabs(body, asked);
        body[0] = "<br />\n<b>Notice</b>:  Undefined index: caid on line 3<br />\n" + PAGE; // a PHP notice before the JSON
        for (Class<? extends Fragment> tab : TABS) {
            XListView list = list(tabs, tab);
            // Row count taken before the pull, so the single PAGE item shows as exactly one more
            // row.
            int rows = rows(list);
            pull(list);
            waitFor(() -> rows(list) == rows + 1);
        }
        // Ten requests reached the handler: five BUSY pulls and five PAGE pulls. Refused pulls and
        // pulls made while the server was stopped never got there. All ten asked for page 2, so a
        // page that fails to parse does not move the page counter on.
        assertEquals(Collections.nCopies(10, "2"), asked); // each pull asked for page 2 again
        assertEquals(loaded, dispatchers()); // one request queue per tab, stopped with the screen
        // The dispatcher threads end asynchronously after destroy, hence the wait.
        controller.pause().stop().destroy();
        waitFor(() -> dispatchers() == before);

        // A new screen rebuilds the tabs from their cached first pages: the next pull asks for page 2.
        asked.clear();
        // resetTabs does not run between the two screens, so the tabs' statics carry over. Page 2
        // being asked again shows that building the tabs anew restarts their paging even though
        // the last screen had already loaded page 2.
        TopNewsTabActivity again = openTabs().get();
        for (Class<? extends Fragment> tab : TABS) {
            XListView list = list(again, tab);
            int rows = rows(list);
            pull(list);
            waitFor(() -> rows(list) == rows + 1);
        }
        assertEquals(Collections.nCopies(5, "2"), asked);
    }

    @Test
    public void originalFeedOpensColumnWhoseArticleShowsPageAndCommentsAndEntersHistory() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) hub.findViewById(R.id.main_pager)).setCurrentItem(1);
        XListView original = list(hub, OriginalFragment.class);
        // Position 3 holds the column article named in the assertion; positions before it are
        // headers and the columns' row.
        waitFor(() -> rows(original) == 7);
        assertEquals("90后的第一辆车", ((Info) original.getItemAtPosition(3)).getSubject());

        // The column entry sits in the list's header, so it is found through the list; its click
        // starts Jun_90Activity.
        original.findViewById(R.id.ll_90jun).performClick();
        Jun_90Activity column = open(Jun_90Activity.class, shadowOf(hub).getNextStartedActivity());
        XListView columnList = (XListView) column.findViewById(R.id.list);
        waitFor(() -> rows(columnList) == 3);
        columnList.performItemClick(null, 1, 0);

        ArticleDetailActivity article = open(ArticleDetailActivity.class, shadowOf(column).getNextStartedActivity());
        String url = "http://www.autosite.example/sjpp/news/7603.html";
        // ArticleDetailFragment.show is a static WebView, so the loaded URL is read without
        // looking up the fragment.
        assertEquals(url, shadowOf(ArticleDetailFragment.show).getLastLoadedUrl());
        ListView comments = (ListView) fragment(article, CommentFragment.class).getView().findViewById(R.id.listview);
        waitFor(() -> comments.getAdapter() != null);
        // The server data holds two comments for this article.
        assertEquals(2, comments.getAdapter().getCount());
        article.findViewById(R.id.tv_collect).performClick();
        assertEquals("已添加到收藏夹", ShadowToast.getTextOfLatestToast());

        // The history lists it; opening it from there (the URL comes as "url") loads the same page.
        BrowserHistoryActivity history = Robolectric.buildActivity(BrowserHistoryActivity.class).setup().get();
        ListView historyList = (ListView) history.findViewById(R.id.mycollection_listview);
        // After the visit and the collect click, the history holds exactly one entry.
        assertEquals(1, historyList.getAdapter().getCount());
        historyList.performItemClick(null, 0, 0);
        open(ArticleDetailActivity.class, shadowOf(history).getNextStartedActivity());
        // arcurl is a static on ArticleDetailActivity, so it reflects the instance opened last,
        // the one opened from history.
        assertEquals(url, ArticleDetailActivity.arcurl);
    }

    @Test
    public void columnsStopLoadingPastTheLastPageAskItAgainOnOneQueueAndReopenAtPageOne() throws Exception {
        // columns and caids pair by index: each column activity lists the category with that caid.
        List<Class<? extends Activity>> columns = List.of(Jun_90Activity.class, Jun_BuycarActivity.class, Jun_SEActivity.class);
        String[] caids = { "1031", "1032", "1033" };
        for (int c = 0; c < 3; c++) {
            long before = dispatchers();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(columns.get(c)).setup();
            XListView list = (XListView) controller.get().findViewById(R.id.list);
            waitFor(() -> rows(list) > 0);
            // Worked example for Jun_90Activity: it starts with 3 articles. After ten are
            // published 13 exist, and pages hold 10, so page 2 brings the last 3 and the list
            // reaches 3 + 3 = 6, which is first * 2.
            int first = rows(list);
            long queue = dispatchers();
            // Past the last page the footer stops loading; once more articles are out, the next pull brings page 2.
            TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            Thread.sleep(1000); // load-more refuses a second pull within a second
            // No article lies beyond the first page yet, so the footer simply returns to idle.
            footer.performClick();
            waitFor(() -> "查看更多".equals(footer.getText().toString()));
            publish(caids[c], 10);
            Thread.sleep(1000);
            footer.performClick();
            waitFor(() -> rows(list) == first * 2);
            // Same thread count: the second pull used the activity's only request queue.
            assertEquals(queue, dispatchers());
            controller.pause().stop().destroy();
            waitFor(() -> dispatchers() == before);
            // A new activity starts again at page 1 and now shows a full page of 10, since the
            // published articles exist.
            XListView again = (XListView) Robolectric.buildActivity(columns.get(c)).setup().get().findViewById(R.id.list);
            waitFor(() -> rows(again) == 10);
        }
    }

    @Test
    public void columnsShowThePageLoadedAfterAFailedFirstPage() throws Exception {
        List<Class<? extends Activity>> columns = List.of(Jun_90Activity.class, Jun_BuycarActivity.class, Jun_SEActivity.class);
        String[] caids = { "1031", "1032", "1033" };
        for (int c = 0; c < 3; c++) {
            server.stop();
            Activity column = Robolectric.buildActivity(columns.get(c)).setup().get();
            waitFor(() -> column.findViewById(R.id.findbook_no_net).getVisibility() == View.VISIBLE);
            startServer();
            publish(caids[c], 10);
            Thread.sleep(1000);
            ((XListView.IXListViewListener) column).onLoadMore();
            XListView list = (XListView) column.findViewById(R.id.list);
            // Jun_90Activity starts with 3 articles and the others with 2. Page 2 holds only the
            // items past the first ten, and because page 1 never loaded, those are all the list
            // shows.
            int count = c == 0 ? 3 : 2; // page 2: the last of the ten new ones
            waitFor(() -> rows(list) == count);
        }
    }

    @Test
    public void videoListOpensPlayer() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) hub.findViewById(R.id.main_pager)).setCurrentItem(2);
        XListView videos = list(hub, VideosFragment.class);
        waitFor(() -> rows(videos) == 3);
        // Position 1 is the first video after the refresh header; its click starts VideoActivity.
        videos.performItemClick(null, 1, 0);
        VideoActivity player = open(VideoActivity.class, shadowOf(hub).getNextStartedActivity());
        assertEquals("http://www.autosite.example/sjpp/video/9103.html",
                shadowOf((android.webkit.WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void videoLeavesFullScreenByThePageOrByBack() throws Exception {
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("url", "http://www.autosite.example/sjpp/video/9103.html")).setup().get();
        WebView web = (WebView) player.findViewById(R.id.webview);
        // A page enters and leaves full screen through the WebChromeClient the activity installed,
        // so calling it directly stands for the page doing so.
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        FrameLayout video = (FrameLayout) player.findViewById(R.id.video);
        // Both exits run on one activity, so the first round must restore the screen fully or the
        // second round's checks fail.
        for (boolean back : new boolean[] { false, true }) {
            boolean[] hidden = { false };
            // The callback sets hidden[0], which shows that the activity tells the custom view it
            // was hidden on either exit.
            chrome.onShowCustomView(new View(player), () -> hidden[0] = true);
            assertEquals(View.GONE, web.getVisibility());
            if (back) {
                // In full screen, back must be consumed (return true) and leave full screen
                // instead of finishing, as isFinishing below confirms.
                assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            } else {
                chrome.onHideCustomView();
            }
            assertTrue(hidden[0]);
            // The custom view must be removed from the video container, and the page and top bar
            // shown again.
            assertEquals(0, video.getChildCount());
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.VISIBLE, player.findViewById(R.id.main_top).getVisibility());
            assertFalse(player.isFinishing());
        }
    }

    @Test
    public void originalAndVideoListsTakeAPullDownBeforeTheirFirstPageAndPullUpsAtTheirEnd() throws Exception {
        JsonObject bcns = server.data().getAsJsonObject("bcns");
        OriginalFragment original = new OriginalFragment();
        // 7 and 3 are the first-page sizes of the original and video feeds.
        XListView list = pulledDownBeforeFirstPage(original, "original", 7);
        // A tap on a header row (the columns' row, beside its entries) opens nothing.
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(original.getActivity()).getNextStartedActivity());
        JsonArray articles = bcns.getAsJsonArray("articles");
        pullUpsAtEndOfFeed(server, list, articles, articles.get(23)); // an original one
        madeAgainShowsCacheThenPullUpShowsPage2(original, 7);
        JsonArray videos = bcns.getAsJsonArray("videos");
        VideosFragment video = new VideosFragment();
        pullUpsAtEndOfFeed(server, pulledDownBeforeFirstPage(video, "video", 3), videos, videos.get(0));
        madeAgainShowsCacheThenPullUpShowsPage2(video, 3);
    }

    /** The list of a list screen shown on a first start (nothing cached) and pulled down before its first page came. */
    static XListView pulledDownBeforeFirstPage(Fragment fragment, String cache, int count) throws Exception {
        // The cache file lives under Constant.SDPATH/buycar/<cache>. delete() just returns false
        // if the file is absent.
        new File(Constant.SDPATH, "buycar/" + cache).delete();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists and onRefresh runs
        // while the first page is still on its way.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((XListView.IXListViewListener) fragment).onRefresh();
        XListView list = (XListView) fragment.getView().findViewById(R.id.list);
        waitFor(() -> rows(list) == count);
        return list;
    }

    /** The screen's view made anew, as the hub's pager does on coming back to it: the cached first page, then page 2. */
    static void madeAgainShowsCacheThenPullUpShowsPage2(Fragment fragment, int first) throws Exception {
        // Detach and attach destroy the fragment's view and make it anew on the same instance, so
        // the new list can only be filled from the cache.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        XListView list = (XListView) fragment.getView().findViewById(R.id.list);
        // Checked without waiting: the cached page must be shown at once.
        assertEquals(first, rows(list));
        Thread.sleep(1000);
        pullUp(list);
        // More rows than the first page, without an exact count, because page 2's size depends on
        // the feed.
        assertTrue(rows(list) > first);
    }

    /** Pulls the list up through its footer and waits until the footer no longer shows loading. */
    static void pullUp(XListView list) throws Exception {
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        // The idle text means the load ended, whether it succeeded or failed.
        waitFor(() -> "查看更多".equals(footer.getText().toString()));
    }

    /**
     * Pull-ups at the end of a list whose feed (an array of the stand-in's data) is all shown: an empty page, a pull
     * within a second and one while the server is down each end loading; once ten items of the feed's kind arrive the
     * next pull shows the page they fill. The screen's request queue keeps its dispatcher threads throughout.
     */
    static void pullUpsAtEndOfFeed(StubServer server, XListView list, JsonArray feed, JsonElement item) throws Exception {
        long dispatchers = dispatchers();
        int rows = rows(list);
        Thread.sleep(1000); // load-more refuses a second pull within a second
        // Every item of the feed is already shown, so page 2 comes back empty.
        pullUp(list); // an empty page
        pullUp(list); // refused: within a second of the last
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.quickclicks_check),
                ShadowToast.getTextOfLatestToast());
        server.stop();
        Thread.sleep(1000);
        pullUp(list);
        // A failed request shows this toast.
        assertEquals("服务器错误，稍后再试", ShadowToast.getTextOfLatestToast());
        server.listen();
        // The app reaches the server through http.proxyPort, so the property is set to the port
        // the restarted server listens on.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Ten copies of an item of the feed's kind give the next pull a page to fill.
        for (int i = 0; i < 10; i++) {
            feed.add(item.deepCopy());
        }
        Thread.sleep(1000);
        pullUp(list);
        assertTrue(rows(list) > rows);
        // The same thread count shows the screen's queue survived the failure without being
        // replaced.
        assertEquals(dispatchers, dispatchers());
    }

    @Test
    public void searchShowsResultsNoneAndNoNetwork() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.ed_search);
        ListView results = (ListView) search.findViewById(R.id.search_listView);
        // This layout has no edit_search; the keyword field is ed_search.
        assertNull(search.findViewById(R.id.edit_search));
        keyword.setText("SUV");
        // Typing alone starts the search, so the test only waits for the results to appear.
        waitFor(() -> results.getAdapter() != null && results.getVisibility() == View.VISIBLE);
        assertEquals(7, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertEquals("http://www.autosite.example/sjpp/news/7112.html",
                shadowOf(search).getNextStartedActivity().getStringExtra("arcurl"));

        // No result matches this keyword: the empty layout shows along with a toast.
        keyword.setText("火星");
        waitFor(() -> search.findViewById(R.id.lin_center).getVisibility() == View.VISIBLE);
        assertEquals("该关键词没有搜到内容，请重新输入！", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the search button shows the no-network layout and its tip at
        // once, without waiting for a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.findbook_no_net).getVisibility());
        assertEquals("当前无网络连接，请打开网络后重新搜索", ((TextView) search.findViewById(R.id.tip)).getText().toString());
    }

    @Test
    public void searchLeftStopsItsTimerAndRequestQueue() throws Exception {
        // A snapshot of the threads before the screen, so the Timer thread it starts can be told
        // apart.
        Set<Thread> old = Thread.getAllStackTraces().keySet();
        long before = dispatchers();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        EditText keyword = (EditText) controller.get().findViewById(R.id.ed_search);
        ListView results = (ListView) controller.get().findViewById(R.id.search_listView);
        keyword.setText("SUV");
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        long queue = dispatchers();
        keyword.setText("MPV");
        // The second search's three results, on the same queue as the first.
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 3);
        assertEquals(queue, dispatchers());
        // java.util.Timer names its threads "Timer-" and a number; exactly one new one must exist
        // after both searches.
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !old.contains(t) && t.getName().startsWith("Timer-")).collect(Collectors.toList());
        assertEquals(1, timers.size());
        controller.pause().stop().destroy();
        // Both the dispatchers and the timer thread must end after destroy.
        waitFor(() -> dispatchers() == before && !timers.get(0).isAlive());
    }
}
