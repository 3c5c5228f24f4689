package com.lanletro.course

/**
 * 列表数据 bean
 */
data class BJYPlayback(
    val total: Int,
    val list: MutableList<BJYPlaybackDetailBean>
)
