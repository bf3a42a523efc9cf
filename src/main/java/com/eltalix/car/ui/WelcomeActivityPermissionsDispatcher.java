/*
 * Guards WelcomeActivity.onGetPermission behind the phone-state and external-storage write
 * permissions. When both are held it calls through at once; otherwise it requests both under code
 * 1. The activity must pass its permission result to onRequestPermissionsResult to finish the
 * flow.
 */
package com.eltalix.car.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class WelcomeActivityPermissionsDispatcher {
    public static final int REQUEST_ONGETPERMISSION = 1;

    public static final String[] PERMISSION_ONGETPERMISSION = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static void onGetPermissionWithPermissionCheck(WelcomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONGETPERMISSION)) {
            target.onGetPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONGETPERMISSION, REQUEST_ONGETPERMISSION);
        }
    }

    public static void onRequestPermissionsResult(WelcomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONGETPERMISSION:
                // Denying either of the two permissions leads to showRecordDenied rather than
                // onGetPermission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onGetPermission();
                } else {
                    target.showRecordDenied();
                }
                break;

            // Request codes other than 1 are ignored.
            default:
                break;
        }
    }
}
