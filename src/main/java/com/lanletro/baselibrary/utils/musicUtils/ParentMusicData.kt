/*
 * A named entry with a nullable id and a selection flag, unchecked by default.
 */
package com.lanletro.baselibrary.utils.musicUtils

data class ParentMusicData(
    val ID:Int?,
    val NAME:String? = "",
    var isChecked:Boolean = false
){

}
