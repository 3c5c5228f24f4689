/*
 * Holds one progress update: type, item id, finish flag, time used.
 */
package com.lanletro.baselibrary.utils.musicUtils

data class MusicProgressEvent(
    val typeInt:String,
    val dataId:String,
    val isFinish:String,
    val useTime:String
)
