/*
 * Holds one course entry and answers timing checks by turning its start and invalid dates, in
 * seconds, into milliseconds compared with the system clock.
 */
package com.lanletro.course

data class CourseCatalogue(
        var NAME: String?,//直播名称
        val STUDY_DATE: String?,
        val STU_URL: String? = null,
        val CLIENT_TOKEN: String?,
        val COURSE_NUM: String?,
        val F_STARTDATE: Long?,
        val F_INVALIDDATE: Long?,
        val SDKID: String?,
        val STUDY_STATEf: Int?,
        var remind: Int? = 0,
        var liveCode: String = "",
        val ID: Int? = 0,
        val PARENT_ID: Int?,
        val ZD_IS_OVER: Int? = 0,
        val USE_TIME: Int? = 0,
        val UPDATE_DATE: String?,//更新日志
        val ZD_IS_UPVOTE: Int?,//赞，1已经点赞
        val USE_FULL_TIME: Int? = 0,
        val FREE: Int?,
        val MP4_URL: String?,
        val TITLE: String? = null,
        val F_ROOMID: String? = null,
        val RECORDURL: String? = null,
        val F_USERID: String?,
        val TEACH_ID: String?,
        var ZD_IF_DO: Int? = 0,
        // 视屏课程指定视屏总时间
        var VIDEO_TIME: Int? = 0,
        // 视屏课程总浏览量
        var TOTAL_VIEW: Int? = 0
) {
    /**
     * True once the invalid date has passed; a null date means the epoch, so this is then always
     * true.
     */
    fun isLiveEnd(): Boolean {
        val endMillis = (F_INVALIDDATE ?: 0) * 1000
        return endMillis < System.currentTimeMillis()
    }

    /**
     * True while the start is still ahead; a null start gives false.
     */
    val isStart: Boolean get() {
        val startMillis = (F_STARTDATE ?: 0) * 1000
        return startMillis > System.currentTimeMillis()
    }


    fun isLiveEnd2(): Boolean {
        // Adds 1800 s of grace: an invalid date of 5000 s ends at 6,800,000 ms.
        val endMillis = (F_INVALIDDATE?.let { it + 1800 } ?: 0) * 1000
        return endMillis < System.currentTimeMillis()
    }

    val isStart2: Boolean get() {
        // Moves the start 1800 s earlier, so this turns false half an hour before it.
        val startMillis = (F_STARTDATE?.let { it - 1800 } ?: 0) * 1000
        return startMillis > System.currentTimeMillis()
    }

    fun isStartPlay(): Boolean {
        val startMillis = (F_STARTDATE ?: 0) * 1000
        return startMillis < System.currentTimeMillis()
    }

    val isTencentLive: Boolean get() {
        // An empty room id counts as absent, like null.
        return !F_ROOMID.isNullOrEmpty()
    }

    val isTencentVod: Boolean get() {
        return !RECORDURL.isNullOrEmpty()
    }

}
