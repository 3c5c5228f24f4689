package com.lanletro.baselibrary.bean

import java.io.Serializable

/**
 * 消息界面
 */
data class MsgListData(
        val id: Int,//消息id
        val NOTICE_TITLE: String?,//标题
        val SEND_DATE: String?,//消息开始时间
        val NOTICE_CONTENT: String?,//消息内容
        val INVITATION: String?,//会议邀请函链接
        val DIAGRAM: String?, // 图片
        val IF_JOIN:Int? //  是否参加会议
        ) : Serializable
