// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.baseui;

import android.app.Application;

/**
 * Base application. MyGsonHttpObserver calls onNeedLogout when the server says the account
 * signed in on another device.
 */
public class HyApplication extends Application {

    public void onNeedLogout(int errorCode) {
    }
}
