/*
 * Date helpers for the sign-in week of the points home. Dates arrive as "yyyy-MM-dd..." text; only
 * the first ten characters are read.
 */
package com.lanletro.pointsmall.utils

import org.joda.time.Days
import org.joda.time.LocalDate

class DateUtils {
    private val weekNames = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /** Weekday name ("周一".."周日") of the date, or null when the text is not a date. */
    fun getWeekOfDate(date: String): String? = parse(date)?.let { weekNames[it.dayOfWeek - 1] }

    fun getWeekOfToday(): String = weekNames[LocalDate.now().dayOfWeek - 1]

    /** Days from yesterday to the date, so 0 means the date is yesterday; -1 when unreadable. */
    fun isYesterday(date: String): Int {
        val day = parse(date) ?: return -1
        return Days.daysBetween(LocalDate.now().minusDays(1), day).days
    }

    private fun parse(date: String): LocalDate? =
        try { LocalDate.parse(date.take(10)) } catch (e: IllegalArgumentException) { null }
}
