// Stand-in for NCalendar's MonthCalendar (com.necer.calendar): one month per page.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
