// Stand-in for NCalendar's Lunar (com.necer.entity): a date's lunar day as the calendar shows it.
package com.necer.entity;

public class Lunar {
    public String lunarOnDrawStr;
}
