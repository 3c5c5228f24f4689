/*
 * Holds a total count and a list of playback detail records.
 */
package com.lanletro.baselibrary.bean

data class BJYPlayback(
    val total:Int,
    val list:List<BJYPlaybackDetailBean>
)
