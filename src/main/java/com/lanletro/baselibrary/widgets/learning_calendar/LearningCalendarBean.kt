/*
 * Holds one learning-calendar entry and derives yes/no answers from its fields. Whether a field is
 * non-empty decides the live, teacher, search-code and Tencent cases. END_TIME, in seconds, is
 * compared with a current time in milliseconds to tell whether a session has ended.
 */
package com.lanletro.baselibrary.widgets.learning_calendar

import com.lanletro.baselibrary.utils.CommonUtil
import org.joda.time.LocalDate

/**
 * @Description: 教学日历数据实体类
 */
data class LearningCalendarBean(
    val TASK_NAME: String = "",
    val TASK_DESC: String? = "",
    val AFM_12: String,
    val AFM_13: String,
    val DAY: String,
    val START_DATE: String?,
    val END_DATE: String?,
    val STU_URL: String?,
    val CLIENT_TOKEN: String?,
    val VOD_URL: String?,
    val VOD_TOKEN: String?,
    val classTime: String?,
    val EXAM_PAPER_ID: Int? = 0,//课后练习id
    val S_E_P_ID: Int?,//视听题集合id
    val ZD_IF_DO: Int?,//智多搜是否开启
    val PAPERTYPE: Int?,//是否是模考老师安排的模考
    var date: LocalDate,
    val B_CODE: String?,//搜题机器人接入码
    val ROOM_ID: String?,//直播房间号
    val START_TIME: Long,
    val END_TIME: Long,          //课程结束时间(秒)
    val SORT_TIME: String,
    val COURSE_TYPE: Int,            //是否有视听思维：1.是 0.否
    val APPISBJYVOD: String?,
    val SDKID: String,            //APP所属终端(0.安卓手机、1.IOS手机、3.安卓平板、4.IPAD平板、5.PC、6.小程序、7其他、8.苹果电脑)
    val TEACHER_TOKEN: String?,    //教师token
    val TEACHER_URL: String?,        //教师端原始链接
    val F_ROOMID: String?,    //直播、回放房间号
    val RECORDURL: String?,     //直播回放链接
    val F_USERID: String?,
    val CLASSROOM_ID: Int? = 0,   //智能课堂ID
    val TEACH_ID: String?, //课程id
) {

    /**
     *直播
     */
    fun isLive(): Boolean {
        // True for any non-empty STU_URL, whatever the end time; null and "" both give false.
        return STU_URL.isNullOrEmpty().not()
    }

    /**
     *如果是教师链接,那么显示教师直播
     */
    fun isTeacherAnchor():Boolean{
        return TEACHER_URL.isNullOrEmpty().not()
    }

    /**
     * 直播是否结束(通过当前机器时间来判断)
     */
    fun isLiveEnd(): Boolean {
        // END_TIME is in seconds, so it is scaled to milliseconds to match currentTimeMillis; for
        // example, 90 becomes 90000.
        val etime = END_TIME * 1000
        return etime < System.currentTimeMillis()
    }

    /**
     * 直播是否结束(非东八区时按所给时区的当前时间判断)
     */
    fun isLiveEnd2(timeZone: String): Boolean {
        // Only the exact string "GMT+08:00" uses the device clock; any other zone string,
        // including other spellings of the same offset, goes through CommonUtil.dateToStamp.
        return if (timeZone == "GMT+08:00") {
            END_TIME * 1000 < System.currentTimeMillis()
        } else {
            val dateToStamp = CommonUtil.dateToStamp(timeZone)
            val dateToStamp2 = dateToStamp.toLong()
            END_TIME * 1000 < dateToStamp2
        }
    }

    /**
     * 是否有搜题机器人接入码
     */
    fun hasBCode(): Boolean {
        return B_CODE.isNullOrEmpty().not()
    }

    // 腾讯直播
    fun isTencentLive(): Boolean {
        // The == true comparison turns a null F_ROOMID into false, so only a non-empty room number
        // counts.
        return F_ROOMID?.isNotEmpty() == true
    }

    // 腾讯直播回放
    fun isTencentVod(): Boolean {
        // A null RECORDURL gives false here too.
        return RECORDURL?.isNotEmpty() == true
    }

}
