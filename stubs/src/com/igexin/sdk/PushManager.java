// Stand-in for the Getui push SDK (com.igexin.sdk): no push service here; turning push on or off is kept in the
// app's preferences file "igexin_push" (key "push_on"), as the service would keep it.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    private void setPushOn(Context context, boolean on) {
        context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE).edit().putBoolean("push_on", on).apply();
        Log.i("PushManager", "push turned " + (on ? "on" : "off"));
    }
}
