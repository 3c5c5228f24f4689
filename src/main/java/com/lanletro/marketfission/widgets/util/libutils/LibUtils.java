/*
 * Date helpers that return the current month's first or last day as text, in a pattern the caller
 * supplies.
 */
package com.lanletro.marketfission.widgets.util.libutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LibUtils {

    /**
     * 获取当前月份的第一天
     */
    public static String getFirstDayOfThisMonth(String formatStr) {
        // Only the day field changes, so the current time of day, the default time zone and the
        // month are kept.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        Date date = c.getTime();
        // Locale.CHINESE makes month and weekday names in the pattern come out in Chinese, and an
        // invalid pattern makes this constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINESE);
        String time = format.format(date);
        return time;
    }

    /**
     * 获取当前月份的最后一天
     */
    public static String getLastDayOfThisMonth(String formatStr) {
        Calendar c = Calendar.getInstance();
        // getActualMaximum gives this month's real length, for example 29 for February in a leap
        // year or 30 for April.
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        Date date = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINESE);
        String time = format.format(date);
        return time;
    }

}
