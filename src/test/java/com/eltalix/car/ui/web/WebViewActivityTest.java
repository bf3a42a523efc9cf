package com.eltalix.car.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.customview.webview.WebOpenPageHelper;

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
        WebOpenPageHelper.goWebPage(RuntimeEnvironment.getApplication(), "关于我们", url);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        TextView title = activity.findViewById(R.id.txt_main_title);
        assertEquals("关于我们", title.getText().toString());
        ShadowWebView page = shadowOf(activity.getWebView());
        assertEquals(url, page.getLastLoadedUrl());

        page.getWebChromeClient().onReceivedTitle(activity.getWebView(), "About us");
        assertEquals("About us", title.getText().toString());
    }
}
