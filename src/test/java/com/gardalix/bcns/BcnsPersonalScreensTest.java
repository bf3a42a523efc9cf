/*
 * Robolectric tests for the personal centre and the screens around it: QQ login, profile, the
 * photo-set viewer with its comments, collections, feedback, settings, the update prompt and three
 * category list fragments, all run against the StubServer from BcnsStandInTest. Helpers imported
 * from BcnsNewsScreensTest count rows and dispatcher threads, find fragments and open started
 * intents. A QQ login takes its profile JSON from the system property "sharesdk.profile." plus
 * QQ.NAME, which each test sets before the login and forgetQqProfile clears afterwards. Results
 * are checked on views, toasts, the server's data, the local database and shared preferences.
 */
package com.gardalix.bcns;

import static com.eltalix.car.MainLooper.waitFor;
import static com.gardalix.bcns.BcnsNewsScreensTest.dispatchers;
import static com.gardalix.bcns.BcnsNewsScreensTest.fragment;
import static com.gardalix.bcns.BcnsNewsScreensTest.open;
import static com.gardalix.bcns.BcnsNewsScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardalix.bcns.activity.BasicInfoActivity;
import com.gardalix.bcns.activity.CommentActivity;
import com.gardalix.bcns.activity.ImageShowActivity;
import com.gardalix.bcns.activity.LoginActivity;
import com.gardalix.bcns.activity.MainActivity;
import com.gardalix.bcns.activity.MyCollectionActivity;
import com.gardalix.bcns.activity.SettingActivity;
import com.gardalix.bcns.fragment.GuideFragment;
import com.gardalix.bcns.fragment.MarketFragment;
import com.gardalix.bcns.fragment.MyCollectPhotosFragment;
import com.gardalix.bcns.fragment.NewCarFragment;
import com.gardalix.bcns.fragment.PersonalFragment;
import com.gardalix.bcns.utils.Constant;
import com.gardalix.bcns.utils.DBHelper;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.utils.HttpAgent;
import com.gardalix.bcns.utils.ImageUtil;
import com.gardalix.bcns.utils.VersionManager;
import com.gardalix.bcns.view.MyAdGallery;
import com.gardalix.bcns.view.XListView;
import com.gardalix.bcns.vo.MainItem;
import com.gardalix.bcns.vo.User;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

/** The older version's personal centre, login, photo sets, collections, feedback, settings and older lists. */
@RunWith(RobolectricTestRunner.class)
public class BcnsPersonalScreensTest extends BcnsStandInTest {
    @Before
    public void setContext() {
        // Set for the same reason as in the news tests: the screens here are built directly.
        Constant.context = RuntimeEnvironment.getApplication(); // as the hub sets it
    }

    @After
    public void forgetQqProfile() {
        // Cleared so a later test's QQ login cannot pick up this test's profile.
        System.clearProperty("sharesdk.profile." + QQ.NAME);
    }

    /** A file of the given size in the image cache. */
    private static File cachedImage(int bytes) throws Exception {
        // Written where ImageUtil keeps cached images, so clearing the cache deletes it. Only the
        // size matters: 2048 bytes shows as 2KB.
        File file = new File(ImageUtil.getCacheImgPath(), "cached.jpg");
        // The cache directory may not exist yet in a fresh test.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void personalCentreLogsInWithQqAndOutAndClearsCache() throws Exception {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) hub.findViewById(R.id.main_pager)).setCurrentItem(3);
        View page = fragment(hub, PersonalFragment.class).getView();
        TextView name = (TextView) page.findViewById(R.id.name);
        ListView tools = (ListView) page.findViewById(R.id.lv_tool_infos);
        assertEquals("立即登录", name.getText().toString());
        // The tools list has its single footer only while someone is logged in.
        assertEquals(0, tools.getFooterViewsCount());

        File cached = cachedImage(10);
        // Row 1 of the tools clears the image cache; the deletion happens in the background, hence
        // the wait.
        tools.performItemClick(null, 1, 0);
        waitFor(() -> !cached.exists());

        page.findViewById(R.id.rel_person_img).performClick();
        // The avatar starts LoginActivity for a result, which is handed back by hand below.
        Intent request = shadowOf(hub).getNextStartedActivityForResult().intent;
        System.setProperty("sharesdk.profile." + QQ.NAME, "{\"userId\":\"qq-1001\",\"nickname\":\"车友阿明\","
                + "\"province\":\"广东\",\"city\":\"深圳\",\"figureurl_qq_2\":\"http://img.autosite.example/qq/1001.jpg\",\"gender\":\"男\"}");
        LoginActivity login = open(LoginActivity.class, request);
        login.findViewById(R.id.bar_two_layout).performClick();
        // Idling runs the posted work that finishes the login.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // Robolectric does not pass results between activities, so the login's result code and
        // intent are given to the hub here.
        shadowOf(hub).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("车友阿明", name.getText().toString());
        assertEquals(1, tools.getFooterViewsCount());

        // Logged in, the avatar opens the profile of the stored user.
        page.findViewById(R.id.rel_person_img).performClick();
        BasicInfoActivity profile = open(BasicInfoActivity.class, shadowOf(hub).getNextStartedActivity());
        ListView rows = (ListView) profile.findViewById(R.id.list_basicinfo);
        // Row 1 shows the nickname; row 5 joins province and city.
        assertEquals("车友阿明", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_name)).getText().toString());
        View place = rows.getAdapter().getView(5, null, rows);
        assertEquals("广东·深圳", ((TextView) place.findViewById(R.id.tv_content)).getText().toString());
        // The last row hides its arrow; its value still stands clear of its label, at the right.
        place.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        place.layout(0, 0, 1080, place.getMeasuredHeight());
        assertTrue(place.findViewById(R.id.tv_content).getLeft() > place.findViewById(R.id.tv_label).getRight());

        page.findViewById(R.id.exit).performClick();
        assertEquals("立即登录", name.getText().toString());
        assertEquals(0, tools.getFooterViewsCount());
    }

    @Test
    public void photoSetPagesIsCollectedAndListedAndTakesComment() throws Exception {
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, new Intent()
                .putExtra("tpid", "8112").putExtra("subject", "城市SUV街拍")
                .putExtra("imgurl", "http://img.autosite.example/pic/8112.jpg")
                .putExtra("url", "http://www.autosite.example/sjpp/pic/8112.html")).setup().get();
        ViewPager pager = (ViewPager) show.findViewById(R.id.image_pager);
        TextView number = (TextView) show.findViewById(R.id.page_number);
        waitFor(() -> pager.getAdapter() != null);
        // The set has three pictures; the counter shows the current page + 1 over the total.
        assertEquals("1/3", number.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        // The caption is the subject followed by the picture number.
        assertEquals("城市SUV街拍 第3张", ((TextView) show.findViewById(R.id.photo_content)).getText().toString());

        show.findViewById(R.id.img_collect).performClick();
        assertEquals("已添加到收藏夹", ShadowToast.getTextOfLatestToast());

        show.findViewById(R.id.tv_pic).performClick();
        ((EditText) show.findViewById(R.id.dt_pic)).setText("拍得真好");
        show.findViewById(R.id.tv_commit).performClick();
        // The comment is sent to the server, and its toast arrives asynchronously.
        waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is stored on the first photo set; with no one logged in it carries the guest
        // name.
        JsonObject comment = server.data().getAsJsonObject("bcns").getAsJsonArray("photos").get(0).getAsJsonObject()
                .getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("拍得真好", comment.get("content").getAsString());
        assertEquals("游客", comment.get("mname").getAsString());

        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // tv_photos switches the collection screen to its photos tab.
        collection.findViewById(R.id.tv_photos).performClick();
        ListView photos = (ListView) fragment(collection, MyCollectPhotosFragment.class).getView()
                .findViewById(R.id.mycollection_listview);
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        Intent again = shadowOf(collection).getNextStartedActivity();
        assertEquals("8112", again.getStringExtra("tpid"));
        // The collected entry reopens the set with the tpid and imgurl it was collected with.
        assertEquals("http://img.autosite.example/pic/8112.jpg", again.getStringExtra("imgurl"));
    }

    @Test
    public void photoSetLoadsAndCommentsOnOneRequestQueueStoppedWhenLeft() throws Exception {
        long before = dispatchers();
        ActivityController<ImageShowActivity> controller = Robolectric.buildActivity(ImageShowActivity.class,
                new Intent().putExtra("tpid", "8112").putExtra("subject", "城市SUV街拍")).setup();
        ImageShowActivity show = controller.get();
        waitFor(() -> ((ViewPager) show.findViewById(R.id.image_pager)).getAdapter() != null);
        // The thread count with the pictures loaded; the comment must not add a queue.
        long queue = dispatchers();
        show.findViewById(R.id.tv_pic).performClick();
        ((EditText) show.findViewById(R.id.dt_pic)).setText("拍得真好");
        show.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(queue, dispatchers());
        controller.pause().stop().destroy();
        // All of the screen's dispatchers must end after destroy.
        waitFor(() -> dispatchers() == before);
    }

    @Test
    public void feedbackRefusesEmptyFieldThenIsSent() throws Exception {
        CommentActivity feedback = Robolectric.buildActivity(CommentActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加车型对比");
        // The telephone field is still empty, so the screen refuses the feedback with a toast and
        // sends nothing.
        feedback.findViewById(R.id.commit).performClick();
        assertEquals("请完整填写反馈信息", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_tel)).setText("13800138000");
        feedback.findViewById(R.id.commit).performClick();
        waitFor(() -> "反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The fields reach the server's feedback array as content and twtel.
        JsonObject sent = server.data().getAsJsonObject("bcns").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加车型对比", sent.get("content").getAsString());
        assertEquals("13800138000", sent.get("twtel").getAsString());
    }

    @Test
    public void feedbackAfterRotationKeepsTheInputTheServerRefused() throws Exception {
        // Every feedback request is answered with isfk 0, which the screen treats as a failure.
        server.on("/sjpp/zx/appfk.php", null, request -> new StubServer.Raw("text/html; charset=utf-8", "{\"isfk\":\"0\"}"));
        long before = dispatchers();
        // recreate() rebuilds the activity as a rotation would, so the input and the request
        // belong to the new instance.
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class).setup().recreate();
        CommentActivity feedback = controller.get();
        EditText content = (EditText) feedback.findViewById(R.id.et_content);
        content.setText("希望增加车型对比");
        ((EditText) feedback.findViewById(R.id.et_tel)).setText("13800138000");
        feedback.findViewById(R.id.commit).performClick();
        waitFor(() -> "反馈失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The text stays after the refusal so it can be sent again.
        assertEquals("希望增加车型对比", content.getText().toString());
        controller.pause().stop().destroy();
        waitFor(() -> dispatchers() == before);
    }

    @Test
    public void settingsTurnPushOffAndOnClearCacheBindQqAndFindUpdate() throws Exception {
        // The cache size is counted only with external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = cachedImage(2048);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.cachesize);
        // 2048 bytes shows as "2KB" once the size has been computed in the background.
        waitFor(() -> "2KB".equals(size.getText().toString()));

        CheckBox push = (CheckBox) settings.findViewById(R.id.auto_push);
        // Each getBoolean default is the opposite of the expected value, so a missing push_on key
        // fails the check.
        SharedPreferences getui = settings.getSharedPreferences("igexin_push", 0);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(getui.getBoolean("push_on", true));
        push.performClick();
        assertTrue(getui.getBoolean("push_on", false));

        settings.findViewById(R.id.clear).performClick();
        // Clearing deletes the file and resets the size label to "0KB".
        waitFor(() -> !cached.exists() && "0KB".equals(size.getText().toString()));

        // Binding QQ signs the member in on the server; the personal centre's user then is the QQ profile.
        System.setProperty("sharesdk.profile." + QQ.NAME, "{\"userId\":\"qq-2002\",\"nickname\":\"车友小李\","
                + "\"province\":\"浙江\",\"city\":\"杭州\",\"figureurl_qq_2\":\"http://img.autosite.example/qq/2002.jpg\",\"gender\":\"女\"}");
        settings.findViewById(R.id.bindaction_qq).performClick();
        waitFor(() -> "登录成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The login method is stored in MyPrefsFile under author.
        assertEquals("qq", settings.getSharedPreferences("MyPrefsFile", 0).getString("author", ""));
        User user = new DBManager(settings).getUserInfo();
        // The member id comes from the server's sign-in reply, not from the QQ userId.
        assertEquals("20001", user.getMid());
        assertEquals("车友小李", user.getMname());
        assertEquals("http://img.autosite.example/qq/2002.jpg", user.getImg());
        assertEquals("车友小李", ((TextView) settings.findViewById(R.id.bindstatus_qq)).getText().toString());

        settings.findViewById(R.id.checkforupdate).performClick();
        // The update check's dialog appears asynchronously.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("检测到新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void qqBindRetriesAFailedSignInAsAPost() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        // Every sign-in attempt records its content type and then fails by throwing, so the client
        // sees a failed request.
        server.on("/sjpp/reg.php", null, request -> {
            sent.add(String.valueOf(request.contentType()));
            throw new IllegalStateException("connection dropped");
        });
        System.setProperty("sharesdk.profile." + QQ.NAME, "{\"userId\":\"qq-2002\",\"nickname\":\"车友小李\","
                + "\"province\":\"浙江\",\"city\":\"杭州\",\"figureurl_qq_2\":\"http://img.autosite.example/qq/2002.jpg\",\"gender\":\"女\"}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.bindaction_qq).performClick();
        // Waits until at least two attempts were recorded and HttpAgent.requestNum is back to 0.
        waitFor(() -> sent.size() >= 2 && HttpAgent.requestNum == 0); // both attempts made
        // The first attempt and the retry are both form-encoded POSTs; on failure the message
        // lists the recorded types.
        assertTrue(sent.toString(), sent.stream().allMatch(type -> type.startsWith("application/x-www-form-urlencoded")));
    }

    @Test
    public void updatePromptOnTheStartScreenWaitsForTheUsersChoice() throws Exception {
        FragmentActivity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity serves as the start screen that runs the check.
        new VersionManager(start, new DBHelper(start), 0, 0, "start").checkAPKVersion(0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Four idle seconds with no choice made: the start screen must neither move on nor finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
        // Only after the negative button does the start screen go on to MainActivity and finish.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void olderCategoryListsShowTheirArticles() throws Exception {
        // fragments, counts and firsts pair by index.
        Fragment[] fragments = { new NewCarFragment(), new MarketFragment(), new GuideFragment() };
        int[] counts = { 12, 2, 3 };
        String[] firsts = { "紧凑型SUV新款发布", "进口车价格行情", "十万元SUV怎么选" };
        for (int i = 0; i < fragments.length; i++) { // no activity hosts these three
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragments[i]).commitNow();
            XListView list = (XListView) fragments[i].getView().findViewById(R.id.list);
            int count = counts[i];
            waitFor(() -> rows(list) == count);
            // Refresh header, then the banner, then the articles.
            assertEquals(firsts[i], ((MainItem) list.getItemAtPosition(2)).getSubject());
            list.performItemClick(null, 2, 0);
            // The clicked item's aid gives the article URL expected in the started intent.
            String aid = ((MainItem) list.getItemAtPosition(2)).getAid();
            assertEquals("http://www.autosite.example/sjpp/news/" + aid + ".html",
                    shadowOf(host).getNextStartedActivity().getStringExtra("url"));
            // A banner slide (no date of its own) opens its article too.
            MyAdGallery gallery = (MyAdGallery) list.findViewById(R.id.adgallery);
            // The first banner slide opens the same article in all three lists.
            gallery.performItemClick(null, 0, 0);
            assertEquals("http://www.autosite.example/sjpp/news/6003.html",
                    shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        }
    }

    @Test
    public void olderCategoryListsShowTheirArticlesWhenPulledDownBeforeTheFirstPage() throws Exception {
        Fragment[] fragments = { new NewCarFragment(), new MarketFragment(), new GuideFragment() };
        String[] caches = { "newcar", "market", "guide" };
        int[] counts = { 12, 2, 3 };
        for (int i = 0; i < fragments.length; i++) {
            // The same first-start and early pull-down path as the original and video feeds, using
            // each fragment's cache name and first-page size.
            BcnsNewsScreensTest.pulledDownBeforeFirstPage(fragments[i], caches[i], counts[i]);
        }
    }
}
