/*
 * Guards MainActivity.onGetLocation behind the fine-location permission. It calls straight through
 * when the permission is held, and otherwise requests it under code 0. The activity must forward
 * its permission result to onRequestPermissionsResult, which then runs onGetLocation or
 * showRecordDenied.
 */
package com.eltalix.car.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class MainActivityPermissionsDispatcher {
    public static final int REQUEST_ONGETLOCATION = 0;

    public static final String[] PERMISSION_ONGETLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    public static void onGetLocationWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONGETLOCATION)) {
            target.onGetLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONGETLOCATION, REQUEST_ONGETLOCATION);
        }
    }

    public static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONGETLOCATION:
                // True only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onGetLocation();
                } else {
                    target.showRecordDenied();
                }
                break;

            // Results for other request codes are ignored here.
            default:
                break;
        }
    }
}
