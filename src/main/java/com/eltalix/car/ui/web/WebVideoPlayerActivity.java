/*
 * Plays a video by loading a bundled HTML player page with the VIDEO_URL extra appended as a query
 * parameter, hiding the top bar on each resume.
 */
package com.eltalix.car.ui.web;

import android.view.View;

public class WebVideoPlayerActivity extends WebViewActivity{

    @Override
    public void handlerIntent() {
        String videoUrl = getIntent().getStringExtra("VIDEO_URL");
        title = "";
        url = "file:///android_asset/videoPlayerHtml/index.html?videourl="+videoUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
        topBar.setVisibility(View.GONE);
    }
}
