/*
 * Pairs a fixed image URL with a bitmap that can be reassigned later.
 */
package com.lanletro.baselibrary.utils.musicUtils

import android.graphics.Bitmap

data class AppShareImage(
    val IMAGEURL:String,
    var IMAGEBitmap:Bitmap
)
