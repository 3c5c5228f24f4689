// Stand-in for NCalendar's CalendarDate (com.necer.entity): a date's lunar day, holidays and solar term ("" for none).
package com.necer.entity;

public class CalendarDate {
    public Lunar lunar = new Lunar();
    public String lunarHoliday, solarHoliday, solarTerm;
}
