/*
 * Holds one Bitmap in a global object; each set replaces the previous one.
 */
package com.lanletro.marketfission.widgets.util

import android.graphics.Bitmap

/**
 * 图片数据临时存储
 */
object BitmapTemp {
    var bitmap: Bitmap? = null

    fun setBimap(bitmapIn: Bitmap) {
        this.bitmap = bitmapIn
    }
}
