/*
 * Parses the JSON text passed in as dataTxt and opens ZoomImageShowActivity with the image URLs in
 * the "pic_array" extra. Each URL is first passed through WebUrl.getImgUrl. openSingle sends a
 * one-item list, while openMulti sends the whole list plus a starting index. Both methods call
 * result.cancel() after their try block, so the pending prompt is ended even when parsing fails.
 */
package com.eltalix.car.customview.webview.jsmessage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import com.eltalix.car.common.WebUrl;
import com.eltalix.car.ui.display.ZoomImageShowActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenImgMsgHandler {

    /**
     * dataTxt must be a JSON object with an "imgUrl" key; if that key is missing or the text is
     * bad JSON, a JSONException is logged and no activity starts.
     */
    public static void openSingle(Activity activity, String dataTxt, JsPromptResult result) {
        JSONObject obj = null;
        String currentUrl = "";
        try {
            obj = new JSONObject(dataTxt);
            currentUrl = obj.getString("imgUrl");
            currentUrl = WebUrl.getImgUrl(currentUrl);
            ArrayList<String> tmpAry = new ArrayList<>();
            tmpAry.add(currentUrl);

            Intent intent = new Intent(activity, ZoomImageShowActivity.class);
            intent.putExtra("pic_array", tmpAry);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.cancel();
    }

    /**
     * dataTxt must be a JSON object with a "currImgUrl" string and a "data" array of URLs; if
     * either key is missing, the outer catch logs the error and nothing opens.
     */
    public static void openMulti(Activity activity, String dataTxt, JsPromptResult result) {
        try {
            JSONObject dataObj = new JSONObject(dataTxt);
            String currImgUrl = dataObj.getString("currImgUrl");
            currImgUrl = WebUrl.getImgUrl(currImgUrl);
            JSONArray ary = dataObj.getJSONArray("data");
            ArrayList<String> tmpAry = new ArrayList<>();
            // The index stays 0 when the converted current URL matches none of the kept entries,
            // so the viewer then opens on the first image.
            int currImgIndex = 0;
            String tmp;
            for (int i = 0; i < ary.length(); i++) {
                // The inner try lets one bad entry be skipped without losing the rest of the list.
                try {
                    tmp = ary.getString(i);
                    tmp = WebUrl.getImgUrl(tmp);
                    // Empty entries are dropped before the index is taken, so the index counts
                    // kept entries only: converted entries a, empty, c with current URL c give the
                    // list [a, c] and index 1.
                    if (!TextUtils.isEmpty(tmp)) {
                        tmpAry.add(tmp);
                        if (tmp.equals(currImgUrl)) {
                            // With duplicate URLs, the last matching entry sets the index.
                            currImgIndex = tmpAry.size() - 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If every entry was dropped, no viewer is opened, but the prompt is still cancelled
            // below.
            if (tmpAry.size() > 0) {
                Intent intent = new Intent(activity, ZoomImageShowActivity.class);
                intent.putExtra("pic_array", tmpAry);
                intent.putExtra("pic_cur", currImgIndex);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.cancel();
    }
}
