// Stand-in for NCalendar's ICalendar (com.necer.calendar): only the members this app calls.
package com.necer.calendar;

import com.necer.utils.Attrs;

public interface ICalendar {
    Attrs getAttrs();

    void notifyCalendar();
}
