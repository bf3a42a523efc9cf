// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.util;

import android.widget.Toast;

import com.hanyousoft.hylibrary.HyLibrary;

/**
 * Short toasts on the context kept by HyLibrary.init.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(HyLibrary.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
