/*
 * Holds one tab's title, its integer course ID and a sample picture string.
 */
package com.lanletro.boutique_class.bean

data class TabBean(
    val title:String,
    val courseId:Int,
    val samplePicture: String
){

}
