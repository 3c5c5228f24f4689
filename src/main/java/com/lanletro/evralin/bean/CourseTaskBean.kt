/*
 * Describes one course task row, which is either a live session or a study task, and adds a few
 * derived checks on it. The gensee number is read from the replay address once the live has ended
 * and from the live address before that. This means the same object gives a different value as
 * time passes. Every task reports the same item type, so a multi-item adapter shows all of them
 * with one layout.
 */
package com.lanletro.evralin.bean

import com.lanletro.baselibrary.ext.getGenseeNumber
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Nullable fields may be missing from the response, and the code checks them before use.
 */
data class CourseTaskBean(
        val NAME: String,
        val ID: String,
        val PID: Int,
        val DIC_G_TYPE: String,//科目名称
        val TYPE: Int,//0是直播，1是学习任务

        //课程播放地址(直播时为微吼链接；学习任务时为保利威视频id)
        val STU_URL: String?,

        //直播课程token
        val CLIENT_TOKEN: String?,

        //回放视频地址
        val HK_URL: String?,

        //回放课程token
        val HK_TOKEN: String?,

        //课程时间
        val STUDY_DATE: String?,

        /**
         * 学习状态
         * 0:未开始 图标:1rshujihuiobjhsh
         *         文案:开始学习
         *         文字颜色:f5a623
         *         背景色:ffffff
         *         描边色:f5a623
         *
         *
         * 1:进行中 图标:1rshshouyekaishixuexi
         *         文案:继续学习
         *         文字颜色:ffffff
         *         背景色:f5a623
         *         描边色:f5a623
         *
         *
         * 2:直播中 图标:直播
         *         文案:进入直播
         *         文字颜色:ffffff
         *         背景色:42b14f
         *         描边色:42b14f
         *
         *
         * 3:已评测 图标:1rIntegradedatigrdehuaxiao
         *         文案:查看报告
         *         文字颜色:cccccc
         *         背景色:ffffff
         *         描边色:cccccc
         *
         *
         * 4:回看 图标:1rshshouyehuikann
         *         文案:上次听课信息和下次直播时间
         *         文字颜色:949494
         *         背景色:ffffff
         *         描边色:949494
         */
        val STUDY_STATE: Int,
        val S_E_P_ID: Int? = 0,//阶段测训练id，用于阶段测开始培训
        val EXAM_PAPER_ID: Int? = 0,//测试id，用于练一下 开始考试
        val ZD_IF_DO: Int?,
        val COURSE_TYPE:Int, //课程类型 5为双师课堂，6为视频课堂
        val START_TIME:Long, //直播课程——开始时间(可外用，内部做开播提醒使用)
        val END_TIME:Long, //直播课程——结束时间
        val B_CODE:String?, //外用——回放白板课程参数
        val ROOM_ID:String?, // 外用——双师课堂听课参数
        val APPISBJYVOD:Int=0, //双师课堂回放：1为保利威，0为微吼
        val SDKID:String //外用，听课参数

) : MultiItemEntity {
    /**
     * END_TIME is in seconds and is multiplied by 1000 to compare with the clock in milliseconds.
     * For example, END_TIME = 100 counts as ended once the clock passes 100000 ms.
     */
    val genseeNumber
        get() = if (isLiveEnd()) HK_URL.getGenseeNumber() else STU_URL.getGenseeNumber()

    //直播是否结束
    fun isLiveEnd() = END_TIME * 1000 < System.currentTimeMillis()

    //直播是否有白板回放
    fun hasBCode():Boolean  = !B_CODE.isNullOrEmpty()

    /**
     * Both null and an empty string give false.
     */
    fun hasRoomId():Boolean = !ROOM_ID.isNullOrEmpty()

    /**
     * The type is fixed at 1 whatever TYPE or COURSE_TYPE hold.
     */
    override fun getItemType(): Int =1
}
