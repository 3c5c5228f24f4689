/*
 * Matisse filter for the photo picker of FileUploadActivity: minimum width and height in pixels and
 * the largest file size in bytes.
 * A GIF below the minimum width or height, or above the size, is refused with error_gif; other images pass.
 */
package com.lanletro.vip.util

import android.content.Context
import com.lanletro.vip.R
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils

class GifSizeFilter(val minWidth: Int, val minHeight: Int, val maxSize: Int) : Filter() {
    override fun filter(context: Context, item: Item): IncapableCause? {
        if (!item.isGif) return null
        val size = PhotoMetadataUtils.getBitmapBound(context.contentResolver, item.contentUri)
        if (size.x >= minWidth && size.y >= minHeight && item.size <= maxSize) return null
        return IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_gif, minWidth,
                PhotoMetadataUtils.getSizeInMB(maxSize.toLong()).toString()))
    }
}
