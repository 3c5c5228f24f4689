// Stand-in for NCalendar's ICalendarView (com.necer.view): a page of day cells, handed to the painter's background hook.
package com.necer.view;

public interface ICalendarView {
}
