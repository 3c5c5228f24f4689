/*
 * Matisse filter for picked images: minimum width and height in pixels, maximum size in bytes.
 * A GIF below the minimum width or height, or above the size, is refused with error_gif; other images pass.
 */
package com.lanletro.usercenter.util

import android.content.Context
import com.lanletro.usercenter.R
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils

class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : Filter() {
    override fun filter(context: Context, item: Item): IncapableCause? {
        if (!item.isGif) return null
        val size = PhotoMetadataUtils.getBitmapBound(context.contentResolver, item.contentUri)
        if (size.x >= minWidth && size.y >= minHeight && item.size <= maxSize) return null
        return IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_gif, minWidth,
                PhotoMetadataUtils.getSizeInMB(maxSize.toLong()).toString()))
    }
}
