/*
 * Exercises NewsDetailActivity's like and comment bar against the test server, whose recorded
 * likes and comments are read back through data(). Pages are opened the way the app opens them,
 * through WebOpenPageHelper, and open() waits for the like count to be filled before returning.
 * setUp makes RxJava's io work run immediately, in the order it is requested. tearDown undoes that
 * hook and clears the user, so neither the scheduler nor a signed-in user carries over into
 * another test.
 */
package com.eltalix.car.ui.web;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends StandInServerTest {
    /**
     * The Robolectric application, used to start pages and to hold the signed-in user.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The page asks for its info and its like status at once: run the requests in the order
        // they are made, so a late like-status reply can't overtake the like.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Removes the immediate io hook; without this reset, later tests would still run their io
        // work inline.
        RxJavaHooks.reset();
        // Saving null clears the user, so the next test begins signed out.
        CurrentUserRepository.saveUserBean(app, null);
    }

    @Test
    public void showsTheCountsAndALikeCountsOnce() throws Exception {
        signIn();
        final NewsDetailActivity page = open();
        final TextView likes = page.findViewById(R.id.txt_praise_counts);
        assertEquals("2", ((TextView) page.findViewById(R.id.txt_comment_counts)).getText().toString());
        // The page opens showing two comments and five likes.
        assertEquals("5", likes.getText().toString());

        page.findViewById(R.id.ll_praise_count).performClick();
        // One tap raises the like count from 5 to 6 and selects the like icon.
        waitFor(() -> "6".equals(likes.getText().toString()));
        assertTrue(page.findViewById(R.id.img_praise_counts).isSelected());
        // This second tap comes straight after the first. The single like recorded on the server,
        // checked at the end of the test, shows that a repeated tap does not count twice.
        page.findViewById(R.id.ll_praise_count).performClick();
        // Reopening reads the like status back from the server, so the icon is selected again and
        // the count stays at 6.
        final NewsDetailActivity reopened = open();
        waitFor(() -> reopened.findViewById(R.id.img_praise_counts).isSelected());
        assertEquals("6", ((TextView) reopened.findViewById(R.id.txt_praise_counts)).getText().toString());
        assertEquals(1, data("likes").size());
    }

    @Test
    public void aCommentRaisesTheCountAndAnEmptyOneIsRefused() throws Exception {
        NewsDetailActivity loggedOut = open();
        // While signed out, the comment button starts SignUpActivity instead of opening the input
        // box.
        loggedOut.findViewById(R.id.ll_comment_count).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        signIn();
        final NewsDetailActivity page = open();
        page.findViewById(R.id.ll_comment_count).performClick();
        // Idling lets the comment box appear before its text is set.
        idle();
        EditText edit = page.findViewById(R.id.edit_comment);
        // Text made only of spaces counts as empty: a toast refuses it and the server records no
        // comment.
        edit.setText("   ");
        page.findViewById(R.id.txt_submit_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, data("comments").size());

        idle();
        edit.setText("外观很好看");
        page.findViewById(R.id.txt_submit_comment).performClick();
        final TextView comments = page.findViewById(R.id.txt_comment_counts);
        // An accepted comment raises the count from 2 to 3, hides the comment box, and has the
        // WebView run ReloadComment so the page lists the new comment.
        waitFor(() -> "3".equals(comments.getText().toString()));
        assertEquals(View.GONE, page.findViewById(R.id.fl_comment).getVisibility());
        assertEquals("javascript:ReloadComment()", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals(1, data("comments").size());
        assertEquals("外观很好看", data("comments").get(0).getAsJsonObject().get("Comment").getAsString());
    }

    /** Opens news 3001 as a list or push tap does. */
    private NewsDetailActivity open() throws Exception {
        // The helper starts the activity from the application context, so the intent is taken from
        // the application's started activities and used to build the page.
        WebOpenPageHelper.goNewsDetailPage(app, "新车评测", "https://pages.example/app/news/3001", "3001");
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final TextView likes = page.findViewById(R.id.txt_praise_counts);
        // The like count stays empty until the page's info reply has arrived.
        waitFor(() -> likes.getText().length() > 0);
        return page;
    }

    private void signIn() {
        // The user carries only a UserId, and that is enough for the page to treat the user as
        // signed in.
        CurrentUserRepository.saveUserBean(app, new Gson().fromJson("{\"UserId\":\"501\"}", LoginResultBean.class));
    }

    private JsonArray data(String key) {
        // Returns the server's records under "newsDetail"; the tests use the keys "likes" and
        // "comments".
        return server.data().getAsJsonObject("newsDetail").getAsJsonArray(key);
    }

    private static void idle() {
        // Runs every message pending on the main looper before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
