// Stand-in for StarrySky's utils functions: formatTime, getTargetClass, toSdcardPath.
package com.lzx.starrysky.utils

import android.os.Environment
import java.util.Locale

/** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour up. */
fun formatTime(time: Long): String {
    val s = time / 1000
    return if (s >= 3600) String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
}

@JvmName("formatTimeOf")
fun Long.formatTime(): String = formatTime(this)

fun String.getTargetClass(): Class<*>? = try {
    Class.forName(this)
} catch (e: ClassNotFoundException) {
    null
}

fun toSdcardPath(dir: String): String = Environment.getExternalStorageDirectory().absolutePath + "/" + dir
