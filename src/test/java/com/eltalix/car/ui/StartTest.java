/*
 * Three Robolectric tests run against the StubServer that StandInServerTest sets up. The first
 * follows the launcher: the agreement screen starts WelcomeActivity, and a denied permission
 * request shows a toast and finishes it. MainActivity is then built from the intent Welcome
 * started and checked for tab switching, the update dialog and location. The second test drives
 * CheckVersionHelper twice, once with a lower served version and once with the server stopped. The
 * third sends push-opened broadcasts, first with no app running and then over a running one.
 */
package com.eltalix.car.ui;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.helper.CheckVersionHelper;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.web.AgreementActivity;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.hanyousoft.hylibrary.baseui.manager.ActivityStackManager;
import com.hanyousoft.hylibrary.util.ConfigUtil;
import com.hanyousoft.hylibrary.util.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The start: launcher to the main screen, its tabs, the update check, location and push. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInServerTest {
    @Test
    public void launcherLeadsToMainWhoseTabsSwitchByTapAndEventAndWhichTellsOfTheUpdateAndLocates() throws Exception {
        AgreementActivity agreement = Robolectric.setupActivity(AgreementActivity.class);
        agreement.findViewById(R.id.agree).performClick();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(agreement).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The result is delivered by hand with the code and permissions Welcome actually
        // requested, since no system dialog runs under Robolectric.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("未获得存储和电话权限，部分功能将无法使用", ShadowToast.getTextOfLatestToast());
        // Denial does not stop the start: the next started activity is still read from welcome
        // after it finishes.
        assertTrue(welcome.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        assertEquals(5, main.viewPager.getAdapter().getCount());
        assertEquals(5, main.navigationBar.getChildCount());
        assertEquals("选车", ((TextView) main.navigationBar.getChildAt(1).findViewById(R.id.navigation_item_name)).getText());
        main.navigationBar.getChildAt(3).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(main.navigationBar.getChildAt(3).isSelected());
        // The idle runs anything the post queued on the main looper before the page is checked.
        RxBus.getDefault().post(new ChangeNavigationBarEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(!main.navigationBar.getChildAt(3).isSelected() && main.navigationBar.getChildAt(1).isSelected());

        // The update check finishes off the main thread after MainActivity starts, so the test
        // idles and polls until its dialog appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The version in the title comes from the server's data. The next test lowers VersionCode
        // to 413 to reach the no-update path instead.
        assertEquals("发现新版本 4.2.0", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A stored DOWNLOAD_ID shows that the positive button started a download. The null default
        // makes its absence fail the assertion.
        assertNotNull(new ConfigUtil(main).get(SharedPreferencesKey.DOWNLOAD_ID, null));

        // Location: granted, the last known position becomes the app's location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4);
        here.setLatitude(39.9);
        // The position is set on the shadow location manager before the grant, so it is already
        // the last known location when MainActivity reads it.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // asked is reused for MainActivity's own request, which was made during setup.
        asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(116.4, LocationHelper.location.getLongitude(), 0.001);
        // Torn down by hand because this activity was not built through tab, so endMain does not
        // know about it.
        controller.pause().stop().destroy();
    }

    @Test
    public void updateCheckTellsOfNoNewerVersionAndOfErrors() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> told = new ArrayList<>();
        CheckVersionHelper helper = new CheckVersionHelper(activity);
        helper.setCallback(new CheckVersionHelper.CheckVersionCallback() {
            public void onShowDialog() { told.add("dialog"); }
            public void onCheckStart() { told.add("start"); }
            public void onCheckFinish() { told.add("finish"); }
            public void onCheckError(String msg) { told.add("error " + msg); }
            public void onCheckNoNewVersion(String version) { told.add("none " + version); }
        });
        // Edits the data the running server serves. With VersionCode set to 413, the check reports
        // 4.1.3 and no newer version.
        server.data().getAsJsonObject("start").getAsJsonObject("version").addProperty("VersionCode", 413);
        helper.checkVersion();
        // Each check produces three callbacks: start, finish, then the outcome.
        waitFor(() -> told.size() >= 3);
        // With the server stopped, the second check fails to connect and gets the same fixed
        // network message as in the observer test.
        server.stop();
        helper.checkVersion();
        waitFor(() -> told.size() >= 6);
        assertEquals("[start, finish, none 4.1.3, start, finish, error 网络连接失败，请检查网络]", told.toString());
        // Restarted so the after-method has a running server to stop.
        server = StubServer.start();
    }

    @Test
    public void openedPushStartsTheAppAtItsNewsOrOpensItOverTheRunningApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity stack is emptied so that the first push counts as arriving with no app
        // running.
        for (Activity a; (a = ActivityStackManager.getInstance().getTopActivity()) != null; ) {
            ActivityStackManager.getInstance().removeActivity(a); // activities left by earlier tests
        }
        // With no activity on the stack, the receiver starts WelcomeActivity rather than the news
        // page.
        app.sendBroadcast(push("1", false));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());

        // Granted beforehand so Welcome skips its own request and goes straight on, starting both
        // MainActivity and the news page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, started).setup().get();
        Intent news = shadowOf(welcome).getNextStartedActivity(); // the last started, over MainActivity
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        // The push's Id, 2001, goes into the news URL and the ID extra, and its notification title
        // into TITLE.
        assertEquals(WebUrl.getNewsWebUrl("2001"), news.getStringExtra("URL"));
        assertEquals("新车到店", news.getStringExtra("TITLE"));
        assertEquals("2001", news.getStringExtra("ID"));

        // With Welcome now running, this push opens its page directly, and the intent is read from
        // welcome's started activities.
        app.sendBroadcast(push("2", true));
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebUrl.getVideoWebUrl("2001"), video.getStringExtra("URL"));
        // Unlike the first push, this one carries NewsType "2" and IsVideo true, and it yields the
        // video URL and TYPE 2.
        assertEquals(2, video.getIntExtra("TYPE", 0));
    }

    private static Intent push(String newsType, boolean video) {
        // Builds the broadcast JPush sends when a notification is opened: a title extra, and a
        // JSON extra whose data object holds the type, news type, video flag and id.
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新车到店")
                .putExtra("cn.jpush.android.EXTRA", "{\"data\":{\"Type\":1,\"NewsType\":\"" + newsType
                        + "\",\"IsVideo\":" + video + ",\"Id\":\"2001\"}}");
    }
}
