/*
 * Holds the playback details of one series lesson by copying each constructor argument into a
 * read-only property. Its helpers check the end time, stored in seconds, against the device clock,
 * and test whether the optional code and room id are present.
 */
package com.lanletro.course

/**
 * 联报课播放视频的详情数据
 */
class SeriesLessonBean(
        LMF_ID:String,
        STU_URL:String?,
        APP_TOKEN:String?,
        CLIENT_TOKEN:String?,
        HK_URL:String?,
        HK_TOKEN:String?,
        NAME1:String?,
        NAME:String?,
        TASK_TIME:String?,
        CLASS_TIME:String?,
        B_CODE:String?,
        ROOM_ID:String?,
        START_TIME:Long,
        END_TIME:Long,
        COURSE_TYPE:Int,
        APPISBJYVOD:Int=0,
        SDKID:String){
    val LMF_ID = LMF_ID
    val STU_URL = STU_URL
    val APP_TOKEN = APP_TOKEN
    val CLIENT_TOKEN = CLIENT_TOKEN
    val HK_URL = HK_URL
    val HK_TOKEN = HK_TOKEN
    val NAME1 = NAME1
    val NAME = NAME
    val TASK_TIME = TASK_TIME
    val CLASS_TIME = CLASS_TIME
    val B_CODE = B_CODE
    val ROOM_ID = ROOM_ID
    val START_TIME = START_TIME//以秒为单位
    val END_TIME = END_TIME
    val COURSE_TYPE = COURSE_TYPE
    val APPISBJYVOD = APPISBJYVOD
    val SDKID = SDKID

    val isLiveEnd:Boolean get() {
        // Seconds are scaled to epoch milliseconds before the comparison, so an END_TIME of
        // 1,700,000,000 becomes 1,700,000,000,000 ms; the lesson counts as ended only once that
        // moment has strictly passed.
        return END_TIME*1000<System.currentTimeMillis()
    }

    fun hasBCode():Boolean{
        // A null value and an empty string both count as absent.
        return !(B_CODE==null||B_CODE.isEmpty())
    }

    fun hasRoomId():Boolean{
        return !(ROOM_ID==null||ROOM_ID.isEmpty())
    }
}
