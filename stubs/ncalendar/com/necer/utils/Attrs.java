// Stand-in for NCalendar's Attrs (com.necer.utils): the drawing settings this app's painter reads, at fixed defaults.
package com.necer.utils;

import android.content.Context;

import org.joda.time.DateTimeConstants;

public class Attrs {
    public int solarTextColor = 0xFF333333, todaySolarTextColor = 0xFFE73F3F, selectSolarTextColorColor = 0xFFE73F3F,
            todaySolarSelectTextColor = 0xFFFFFFFF, lunarTextColor = 0xFF999999, selectLunarTextColor = 0xFFE73F3F,
            todaySelectContrastColor = 0xFFFFFFFF, lunarHolidayTextColor = 0xFFE73F3F, solarHolidayTextColor = 0xFFE73F3F,
            solarTermTextColor = 0xFF7CB342, selectCircleColor = 0xFFE73F3F;
    public int alphaColor = 90, disabledAlphaColor = 50;
    public boolean isShowLunar = true;
    /** Joda's day-of-week number of each page's first column. */
    public int firstDayOfWeek = DateTimeConstants.SUNDAY;
    public float solarTextSize, lunarTextSize, lunarDistance, selectCircleRadius, hollowCircleStroke;

    /**
     * No layout attributes are read, so settings given on a calendar in XML change nothing here,
     * whereas NCalendar fills these fields from the view's attributes.
     */
    public Attrs(Context context) {
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        solarTextSize = 18 * sp;
        lunarTextSize = 10 * sp;
        lunarDistance = CalendarUtil.dp2px(context, 15);
        selectCircleRadius = CalendarUtil.dp2px(context, 20);
        hollowCircleStroke = CalendarUtil.dp2px(context, 1);
    }
}
