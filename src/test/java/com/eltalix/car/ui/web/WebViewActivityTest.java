/*
 * Covers WebViewActivity and WebVideoPlayerActivity through Robolectric's ShadowWebView, reading
 * the address each one loads, the title it shows and the clients it attaches. The tests fire page
 * callbacks by hand on those clients to act as the page itself: sending a title, sending prompt
 * messages named NJCW_..., reporting a load error and starting a new page. No server is involved.
 */
package com.eltalix.car.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.ui.display.ZoomImageShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensThePageWithItsTitleThenThePagesOwn() {
        String url = "https://pages.example/app/about";
        // goWebPage starts the activity from the application context, so the intent is read from
        // the application's shadow.
        WebOpenPageHelper.goWebPage(RuntimeEnvironment.getApplication(), "关于我们", url);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        TextView title = activity.findViewById(R.id.txt_main_title);
        // Until the page reports a title of its own, the title given to goWebPage is shown.
        assertEquals("关于我们", title.getText().toString());
        ShadowWebView page = shadowOf(activity.getWebView());
        assertEquals(url, page.getLastLoadedUrl());

        // onReceivedTitle replaces that title with the one the page sends.
        page.getWebChromeClient().onReceivedTitle(activity.getWebView(), "About us");
        assertEquals("About us", title.getText().toString());
    }

    @Test
    public void pageMessagesOpenTheViewerHideTheBarAndClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", "https://pages.example/app/news/3001");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebChromeClient page = shadowOf(activity.getWebView()).getWebChromeClient();
        // The result passed in is never read back; these tests check only what each message does
        // to the activity.
        JsPromptResult result = new JsPromptResult(null);

        // The message name goes in onJsPrompt's message argument and its JSON goes in the default
        // value. The current image is the second of two, so the viewer receives index 1 along with
        // both addresses.
        page.onJsPrompt(activity.getWebView(), "", "NJCW_OPEN_IMAGE_LIST",
                "{\"currImgUrl\":\"https://img.example/b.jpg\",\"data\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"]}", result);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("pic_array").size());
        assertEquals(1, viewer.getIntExtra("pic_cur", 0));

        // NJCW_HIDE_TITLE_BAR hides the common top bar, and NJCW_CLOSE_WINDOW below finishes the
        // activity.
        page.onJsPrompt(activity.getWebView(), "", "NJCW_HIDE_TITLE_BAR", "", result);
        assertEquals(View.GONE, activity.findViewById(R.id.common_top_bar).getVisibility());
        page.onJsPrompt(activity.getWebView(), "", "NJCW_CLOSE_WINDOW", "", result);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedPageIsCoveredUntilTheNextPageStarts() {
        String url = "https://pages.example/app/news/3001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(activity.getWebView()).getWebViewClient();
        ViewGroup container = activity.findViewById(R.id.web_container);
        // The container's own child count is taken first, so the checks do not depend on how many
        // views the layout already has.
        int children = container.getChildCount();

        // A host lookup error adds one view over the page. The next onPageStarted removes it and
        // restores the original count.
        client.onReceivedError(activity.getWebView(), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(children + 1, container.getChildCount());
        client.onPageStarted(activity.getWebView(), "https://pages.example/app/news/3002", null);
        assertEquals(children, container.getChildCount());
    }

    @Test
    public void videoPlayerPlaysTheGivenVideoInItsAssetPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebVideoPlayerActivity.class).putExtra("VIDEO_URL", "https://video.example/1.mp4");
        WebVideoPlayerActivity activity = Robolectric.buildActivity(WebVideoPlayerActivity.class, intent).setup().get();
        // The video address is appended as it stands, without encoding, as the videourl parameter
        // of the bundled asset page. The top bar is hidden for the player.
        assertEquals("file:///android_asset/videoPlayerHtml/index.html?videourl=https://video.example/1.mp4",
                shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.common_top_bar).getVisibility());
        // AssetManager.open throws if the page is absent, so this line checks that the loaded
        // asset really ships with the app.
        activity.getAssets().open("videoPlayerHtml/index.html").close();
    }
}
