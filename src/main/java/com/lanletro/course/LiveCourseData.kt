/*
 * Holds one live course session and sorts it against the current clock into waiting, playing or
 * playback. Each check parses START_TIME and END_TIME with the pattern yyyy-MM-dd HH:mm:ss on
 * every call, and the time-of-day helpers reparse the same fields, so both fields must keep that
 * pattern.
 */
package com.lanletro.course

import com.blankj.utilcode.util.TimeUtils
import org.joda.time.LocalDate

data class LiveCourseData(
    val COURSE_NAME: String,
    val COURSE_TIME: String?,
    val END_TIME: String,
    val START_TIME: String,
    val IF_END: Int,
    val ID: String,
    val LMF_ID: Int,
    val PRODUCT_TYPE: String?,
    val TEACHER: String,
    val ROOMID: String?,
    val DIC_G_PORT: String,
    val STR_URL: String?,
    val B_CODE: String?,
    val BACK_ADDRESS: String?,
    val BACK_TOKEN: String,
    val WEB_LIVE_TOKEN: String,
    val LIVE_TIME: String,
    var date: LocalDate,
    val SDKID: String,
    val CLIENT_TOKEN: String
) {
    val isWaiting: Boolean get() {
        val start = TimeUtils.string2Millis(START_TIME, "yyyy-MM-dd HH:mm:ss")
        return TimeUtils.getNowMills() < start
    }

    /**
     * Both bounds count as playing, so at the exact start or end instant this is true while
     * isWaiting and isPlayback are false.
     */
    val isPlaying: Boolean get() {
        val start = TimeUtils.string2Millis(START_TIME, "yyyy-MM-dd HH:mm:ss")
        val end = TimeUtils.string2Millis(END_TIME, "yyyy-MM-dd HH:mm:ss")
        val now = TimeUtils.getNowMills()
        return start <= now && now <= end
    }

    val isPlayback: Boolean get() {
        val end = TimeUtils.string2Millis(END_TIME, "yyyy-MM-dd HH:mm:ss")
        return TimeUtils.getNowMills() > end
    }

    /**
     * Keeps only the time of day, e.g. 2020-05-01 19:30:00 becomes 19:30:00.
     */
    fun shortStartTime(): String {
        val startTime = TimeUtils.string2Millis(START_TIME, "yyyy-MM-dd HH:mm:ss")
        return TimeUtils.millis2String(startTime, "HH:mm:ss")
    }

    fun shortEndTime(): String {
        val endTime = TimeUtils.string2Millis(END_TIME, "yyyy-MM-dd HH:mm:ss")
        return TimeUtils.millis2String(endTime, "HH:mm:ss")
    }

    fun hasBCode(): Boolean {
        return !B_CODE.isNullOrEmpty()
    }
}
