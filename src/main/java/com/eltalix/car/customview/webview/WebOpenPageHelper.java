/*
 * Builds explicit intents carrying the title and URL (plus an id and a type for detail pages) and
 * starts them from any context. News and video detail pages both open NewsDetailActivity and
 * differ only in the TYPE extra, 1 or 2.
 */
package com.eltalix.car.customview.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;

/**
 * Opens a page: a plain web page, or a news / video page with its bottom bar.
 */
public class WebOpenPageHelper {

    public static void goWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        start(context, intent);
    }

    public static void goNewsDetailPage(Context context, String title, String url, String newsId) {
        goDetailPage(context, title, url, newsId, 1);
    }

    public static void goVideoDetailPage(Context context, String title, String url, String newsId) {
        goDetailPage(context, title, url, newsId, 2);
    }

    private static void goDetailPage(Context context, String title, String url, String newsId, int type) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        intent.putExtra("ID", newsId);
        // TYPE is put as an int extra, so the receiver has to read it with getIntExtra, not as a
        // string.
        intent.putExtra("TYPE", type);
        start(context, intent);
    }

    // The push receiver calls with a non-activity context.
    private static void start(Context context, Intent intent) {
        // Android throws when an activity is started from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
