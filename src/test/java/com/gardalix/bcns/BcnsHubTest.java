/*
 * Tests MainActivity's four-page ViewPager and the article feed on its first page, whose headers
 * and rows are read through the XListView's adapter. fragment() finds each page by its exact class
 * among the fragments the manager holds, and waitForRows polls until replies have filled the list.
 * The first test pages the feed, visits every page, then stops the shared server and checks that a
 * new hub still fills its feed. Because it stops that server, it must start a replacement before
 * it ends.
 */
package com.gardalix.bcns;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardalix.bcns.activity.MainActivity;
import com.gardalix.bcns.fragment.OriginalFragment;
import com.gardalix.bcns.fragment.PersonalFragment;
import com.gardalix.bcns.fragment.TopNewsFragment;
import com.gardalix.bcns.fragment.VideosFragment;
import com.gardalix.bcns.view.MyAdGallery;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.Recommend_info;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The older version's hub and its recommend feed, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BcnsHubTest extends BcnsStandInTest {

    /** The feed's list once it holds at least count rows (replies come on other threads). */
    private static XListView waitForRows(MainActivity activity, int count) throws Exception {
        // The adapter check avoids calling getCount() on a list that has no adapter yet. The count
        // is "at least" rather than exact because rows may keep arriving.
        waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getCount() >= count);
        return list(activity);
    }

    private static XListView list(MainActivity activity) {
        // The feed's list lives in page 0's fragment, which must already have its view.
        return (XListView) fragment(activity, 0).getView().findViewById(R.id.list);
    }

    private static Fragment fragment(MainActivity activity, int page) {
        // page indexes the class array from 0 to 3; an index outside that range throws. A page
        // whose fragment is not in the manager yields null, and because classes are compared with
        // ==, a subclass does not match.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == new Class<?>[] { TopNewsFragment.class, OriginalFragment.class,
                        VideosFragment.class, PersonalFragment.class }[page])
                .findFirst().orElse(null);
    }

    @Test
    public void hubShowsFourPagesAndRecommendFeedPagesAndIsCached() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        assertEquals(4, pager.getAdapter().getCount());

        // Page 1 of the feed: refresh header, banner, categories, then ten articles (footer row counted too).
        XListView list = waitForRows(activity, 3 + 10 + 1);
        assertEquals(3, list.getHeaderViewsCount());
        // Subtracting the three headers and the footer leaves the articles: 14 - 4 = 10.
        assertEquals(10, list.getAdapter().getCount() - 4);
        MyAdGallery gallery = (MyAdGallery) list.findViewById(R.id.adgallery);
        // The banner holds three images, with one oval indicator per image.
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) list.findViewById(R.id.ovalLayout)).getChildCount());
        // Adapter position 3 is the first article, just after the three headers.
        Recommend_info first = (Recommend_info) list.getAdapter().getItem(3);
        assertEquals("新款紧凑型SUV正式上市", first.getSubject());
        // Rows with three pictures keep their own three thumbnails; the others are one-picture rows.
        for (int i = 0; i < 10; i++) {
            Recommend_info info = (Recommend_info) list.getAdapter().getItem(3 + i);
            assertEquals("3".equals(info.getType()) ? 3 : 0, info.getThumbs().size());
        }
        // Position 4 is the second article, a three-picture row, so its view inflates the third
        // thumbnail slot.
        View threePictures = list.getAdapter().getView(4, null, list);
        assertNotNull(threePictures.findViewById(R.id.iv_ad_3));
        assertEquals("电动轿车冬季续航实测", ((TextView) threePictures.findViewById(R.id.img_title)).getText().toString());
        View onePicture = list.getAdapter().getView(3, null, list);
        assertEquals("新款紧凑型SUV正式上市", ((TextView) onePicture.findViewById(R.id.img_title)).getText().toString());

        // The next page brings the last two articles (load-more refuses a second pull within a second).
        Thread.sleep(1000);
        ((TopNewsFragment) fragment(activity, 0)).onLoadMore();
        list = waitForRows(activity, 3 + 12 + 1);
        // 3 headers + 12 articles + 1 footer = 16 rows.
        assertEquals(12, list.getAdapter().getCount() - 4);
        assertEquals("车展新车盘点", ((Recommend_info) list.getAdapter().getItem(3 + 11)).getSubject());

        // Each of the four pages shows its own screen.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // Once the looper is idle, each page that has been shown has a fragment with a view.
            assertNotNull(fragment(activity, page).getView());
        }
        // The first hub is destroyed before the second one is built.
        controller.pause().stop().destroy();

        // With the server down, a new hub reads the feed back from the cache.
        server.stop();
        // This hub starts with no server to reach, yet the test expects the ten articles of page
        // 1.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = waitForRows(again, 3 + 10 + 1);
        assertEquals(10, list.getAdapter().getCount() - 4);
        assertTrue(list.getHeaderViewsCount() == 3);
        // Replaces the stopped server with a running one.
        server = StubServer.start();
    }

    @Test
    public void feedHeaderTapOpensNothingAndFeedPullsUpAfterCacheAndAtItsEnd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = waitForRows(activity, 3 + 10 + 1);
        // A tap on the categories row beside its entries opens nothing.
        shadowOf(activity).clearNextStartedActivities(); // the storage permission request
        // Position 2 is the third header, the categories row; the test passes no view and an id of
        // 0.
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The one-second wait clears load-more's guard, which the first page load had set.
        Thread.sleep(1000);
        BcnsNewsScreensTest.pullUp(list);
        assertEquals(12, BcnsNewsScreensTest.rows(list));

        // Away to the last page and back: the feed shows its cached first page, and a pull brings page 2 again.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        // Passing false switches pages at once, without a scroll animation.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        // Back on page 0, the list is looked up and waited for again instead of reusing the
        // earlier reference.
        XListView again = waitForRows(activity, 3 + 10 + 1);
        assertEquals(10, BcnsNewsScreensTest.rows(again));
        Thread.sleep(1000);
        BcnsNewsScreensTest.pullUp(again);
        assertEquals(12, BcnsNewsScreensTest.rows(again));
        JsonArray feed = server.data().getAsJsonObject("bcns").getAsJsonObject("recommend").getAsJsonArray("info");
        // feed is the server's recommend info array, and its first entry is passed along with it
        // to the end-of-feed checks.
        BcnsNewsScreensTest.pullUpsAtEndOfFeed(server, again, feed, feed.get(0));
    }
}
