// Stand-in for ShareSDK (cn.sharesdk): no sign-in or share service here. Each platform signs in the local profile
// given to it in the system property "sharesdk.profile.<platform name>" (a JSON object of the profile's fields, such
// as {"userId":"...","nickname":"...","gender":"..."}), and reports a share as done with what it was asked to share.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /** The same object for a name each time, so a sign-in stays with its platform. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        // Any name gets a platform in this stub, whereas ShareSDK gives null for a platform it
        // does not have.
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Usage statistics, which only go to the log here. */
    public static void logDemoEvent(int event, Platform platform) {
        Log.i("ShareSDK", "event " + event + " on " + (platform == null ? null : platform.getName()));
    }
}
