// Stand-in for NCalendar's CalendarUtil (com.necer.utils): only the members this app calls.
package com.necer.utils;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import com.necer.entity.CalendarDate;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class CalendarUtil {
    private static final String DIGITS = "一二三四五六七八九十", MONTHS = "正二三四五六七八九十冬腊",
            TERMS = "春分清明谷雨立夏小满芒种夏至小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪冬至小寒大寒立春雨水惊蛰",
            SOLAR_HOLIDAYS = "0101元旦,0214情人节,0308妇女节,0312植树节,0501劳动节,0504青年节,0601儿童节,0701建党节,0801建军节,0910教师节,1001国庆节,1225圣诞节",
            LUNAR_HOLIDAYS = "0101春节,0115元宵节,0505端午节,0707七夕,0815中秋节,0909重阳节,1208腊八节";

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Lunar day (month name on the 1st) from ICU's Chinese calendar, holidays, and the solar term that falls on the date in China time. */
    public static CalendarDate getCalendarDate(LocalDate date) {
        CalendarDate cd = new CalendarDate();
        ChineseCalendar cc = new ChineseCalendar(date.toDate());
        int m = cc.get(ChineseCalendar.MONTH) + 1, d = cc.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        cd.lunar.lunarOnDrawStr = d == 1 ? (leap ? "闰" : "") + MONTHS.charAt(m - 1) + "月"
                : d % 10 == 0 ? new String[]{"初十", "二十", "三十"}[d / 10 - 1]
                : "初十廿".charAt(d / 10) + "" + DIGITS.charAt(d % 10 - 1);
        cd.lunarHoliday = leap ? "" : m == 12 && new ChineseCalendar(date.plusDays(1).toDate()).get(ChineseCalendar.DAY_OF_MONTH) == 1
                ? "除夕" : holiday(LUNAR_HOLIDAYS, m, d);
        cd.solarHoliday = holiday(SOLAR_HOLIDAYS, date.getMonthOfYear(), date.getDayOfMonth());
        long start = date.toDateTimeAtStartOfDay(DateTimeZone.forOffsetHours(8)).getMillis();
        int k0 = (int) (sunLongitude(start) / 15), k1 = (int) (sunLongitude(start + 86400000L) / 15);
        cd.solarTerm = k0 == k1 ? "" : TERMS.substring(k1 * 2, k1 * 2 + 2);
        return cd;
    }

    private static String holiday(String table, int m, int d) {
        String key = (m < 10 ? "0" : "") + m + (d < 10 ? "0" : "") + d;
        for (String e : table.split(",")) if (e.startsWith(key)) return e.substring(4);
        return "";
    }

    /** The sun's apparent ecliptic longitude in degrees (low-precision solar formula, about 0.01° off). */
    private static double sunLongitude(long millis) {
        double n = millis / 86400000.0 - 10957.5, g = Math.toRadians(357.528 + 0.9856003 * n);
        double l = 280.460 + 0.9856474 * n + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g) - 0.0057;
        return (l % 360 + 360) % 360;
    }
}
