/*
 * Device model and Android version for the operation log, and reporting of caught exceptions.
 */
package com.lanletro.baselibrary.utils

import android.os.Build
import com.tencent.bugly.crashreport.CrashReport

object SystemUtil {
    fun getSystemModel(): String = Build.MODEL

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    fun reportThrowable(e: Throwable) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
    }
}
