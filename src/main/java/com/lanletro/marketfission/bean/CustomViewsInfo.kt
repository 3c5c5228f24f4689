/*
 * Adapts a PosterBean to the banner's BaseBannerInfo. It reads and writes the wrapped poster
 * directly, so a bitmap stored here is visible on that same PosterBean.
 */
package com.lanletro.marketfission.bean

import android.graphics.Bitmap
import com.lanletro.marketfission.widgets.gallery2.entity.BaseBannerInfo
import com.lanletro.marketfission.widgets.util.BitmapUtils

class CustomViewsInfo(private val info: PosterBean) :
        BaseBannerInfo {

    // Falls back to the default image when the poster has no URL
    override fun getXBannerUrl(): String? {
        return if (info.URL.isNullOrEmpty()) BitmapUtils.defaultUrl else info.URL
    }

    override fun getXBannerTitle(): String {
        // Always empty.
        return ""
    }

    val codeUrl: ByteArray?
        get() = info.code_url

    fun getBitmap() = info.total_bitmap

    fun setBitmap(bitmap: Bitmap) {
        // Writes straight into the shared PosterBean, not into a field of this wrapper.
        info.total_bitmap = bitmap
    }

}
