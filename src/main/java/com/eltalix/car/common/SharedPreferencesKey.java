/*
 * Key names for values the app stores in SharedPreferences.
 */
package com.eltalix.car.common;

public class SharedPreferencesKey {
    public static String IS_AGREE = "is_AGREE";
    public static String USER_INFO="user_info";
    public static String DOWNLOAD_ID="download_id";
}
