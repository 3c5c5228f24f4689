package com.lanletro.course

/**
 * 回放数据 bean
 */
data class BJYPlaybackDetailBean(
    val room_id: String,
    val session_id: String,
    val video_id: String,
    val name: String,
    val create_time: String,    //创建时间
    val length: Int,    //回放时长
    val preface_url: String,    //封面地址
    val total_transcode_size: Int,    //总的切片大小
    val play_url: String,    //播放地址
    val play_times: Int,    //播放次数
    val publish_status: Int, //回放发布状态
    val version: Int    //回放版本
)
