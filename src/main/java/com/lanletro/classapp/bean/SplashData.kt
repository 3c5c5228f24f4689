/*
 * Holds one splash entry: a String show flag, an image id, and a nullable URL.
 */
package com.lanletro.classapp.bean

data class SplashData(
    // 是否显示
    val DIC_IS_SHOW: String,
    val IMAGEID: Int,
    val IMAGE_URL: String?,
)
