/*
 * Formats a date as its day, yyyy-MM-dd.
 */
package com.lanletro.baselibrary.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    fun formatDay(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
}
