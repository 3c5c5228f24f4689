/*
 * Formats a duration in seconds as HH:mm:ss.
 */
package com.lanletro.baselibrary.utils

import android.content.Context

class TimeToolsUtil private constructor() {
    fun timeConversion(total: Int): String {
        // For example, 3725 seconds gives 01:02:05; hours don't wrap at 24.
        return String.format("%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    companion object {
        private val instance = TimeToolsUtil()
        /**
         * The context is ignored, and every call returns the same instance.
         */
        fun getInstance(context: Context) = instance
    }
}
