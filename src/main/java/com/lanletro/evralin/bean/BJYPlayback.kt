package com.lanletro.evralin.bean

/**
 * Playback reply: the total count plus the returned playback entries.
 */
data class BJYPlayback(val total: Int,
                       val list: List<BJYPlaybackDetailBean>)
