// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting. Days are "yyyy-MM-dd", months "yyyy-MM".
 */
public class MyDateUtils {
    public static String dateShortFormat = "yyyy-MM-dd";
    public static String dateMonthFormat = "yyyy-MM";
    public static String dateYearFormat = "yyyy";

    public static String getCurrentData(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getToday() {
        return getCurrentData(dateShortFormat);
    }

    public static String getTodayYear() {
        return getCurrentData(dateYearFormat);
    }

    public static Date str2Date(String s) throws ParseException {
        return new SimpleDateFormat(dateShortFormat, Locale.CHINA).parse(s);
    }

    public static String formatShort(Calendar c) {
        return new SimpleDateFormat(dateShortFormat, Locale.CHINA).format(c.getTime());
    }
}
