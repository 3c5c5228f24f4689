/*
 * Maps integer codes to week or month calendar modes and is serializable so the mode can be passed
 * along.
 */
package com.lanletro.baselibrary.widgets.learning_calendar

import java.io.Serializable

enum class CalendarType(val value: Int) : Serializable {
    WEEK(1), MONTH(2);

    fun value(): Int {
        return value
    }

    companion object {
        fun valueOf(value: Int): CalendarType {
            // Any code other than 1, such as 0 or 3, yields MONTH.
            return if (value == WEEK.value) WEEK else MONTH
        }
    }
}
