// Stand-in for ShareSDK (cn.sharesdk): one sign-in and share platform (QQ, WeChat, Weibo). Signing in takes the
// local profile from the system property "sharesdk.profile.<name>" (see ShareSDK); with none given it fails.
// Listeners are called at once on the calling thread.
package cn.sharesdk.framework;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Unlike ShareSDK, this stub never calls onCancel; there onCancel reports a sign-in or share that
 * the user backed out of.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid;

    Platform(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No platform client app is installed here. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * Here removeCookie is ignored and only the stored profile and the signed-in flag are reset;
     * ShareSDK also clears the platform's web cookies when removeCookie is true.
     */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.clear();
    }

    /** Sign-in never goes through a client app here, so there is nothing to choose. */
    public void SSOSetting(boolean disableSSO) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Signs in the local profile and reports its fields; account is ignored. */
    public void showUser(String account) {
        HashMap<String, Object> profile;
        try {
            profile = readProfile();
        } catch (JSONException e) {
            fail(ACTION_USER_INFOR, e);
            return;
        }
        if (profile == null || !profile.containsKey("userId")) {
            fail(ACTION_USER_INFOR, new IllegalStateException("no local profile for " + name));
            return;
        }
        db.clear();
        db.putAll(profile);
        authValid = true;
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, profile);
        }
    }

    /** Reports the share as done, with the parameters it was given. */
    public void share(ShareParams params) {
        HashMap<String, Object> res = new HashMap<>(params.params);
        Log.i("ShareSDK", name + " share " + res);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    private void fail(int action, Throwable t) {
        if (listener != null) {
            listener.onError(this, action, t);
        }
    }

    private HashMap<String, Object> readProfile() throws JSONException {
        String json = System.getProperty("sharesdk.profile." + name);
        if (json == null) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> profile = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            profile.put(key, object.get(key));
        }
        return profile;
    }
}
