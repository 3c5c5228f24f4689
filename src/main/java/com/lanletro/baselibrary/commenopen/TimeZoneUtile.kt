/*
 * The device's time zone as a GMT offset, e.g. GMT+08:00.
 */
package com.lanletro.baselibrary.commenopen

import java.util.TimeZone

object TimeZoneUtile {
    fun getCurrentTimeZone(): String {
        val minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        return String.format("GMT%s%02d:%02d", if (minutes < 0) "-" else "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)
    }
}
