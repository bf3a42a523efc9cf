// Stand-in for ShareSDK (cn.sharesdk): what a platform holds of the signed-in user.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final HashMap<String, String> data = new HashMap<>();

    void putAll(Map<String, Object> profile) {
        for (Map.Entry<String, Object> entry : profile.entrySet()) {
            data.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    void clear() {
        data.clear();
    }

    /**
     * The value comes only from the local profile's "userId" field, whereas ShareSDK sets it from
     * the platform sign-in.
     */
    public String getUserId() {
        return data.get("userId");
    }

    /** A profile field such as "nickname", "icon" or "gender"; null when the profile lacks it. */
    public String get(String key) {
        return data.get(key);
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
