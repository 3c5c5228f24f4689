// Stand-in for NCalendar's WeekCalendar (com.necer.calendar): one week per page.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class WeekCalendar extends BaseCalendar {
    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
