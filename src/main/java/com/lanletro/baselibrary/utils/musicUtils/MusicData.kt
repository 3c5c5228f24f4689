package com.lanletro.baselibrary.utils.musicUtils

/**
 * 音随人动单条音乐详情
 */
data class MusicData(
    val ID: String,
    val LISTORDER: String,
    val TITLE: String,
    val CREATE_DATE: String,
    val STUDENTS_NUMBER: String,
    val COURSE_TYPE_ID: String,
    val VIDEO_TIME: String,
    val F_MONGOID: String,
    var IS_FINISH: String?,
    var USE_TIME: String?,
    var CURRENT_INDEX:String?,
    var BG_PICTURE: String,//背景图片
    var SHARE_PICTURE: String,//分享图片
    var isPlaying: Boolean,
    var productId: Int) {

}
