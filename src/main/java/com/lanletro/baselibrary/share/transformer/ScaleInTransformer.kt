/*
 * Poster carousel transition: the centred page is full size, its neighbours shrink towards 85%.
 */
package com.lanletro.baselibrary.share.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

class ScaleInTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - 0.15f * minOf(Math.abs(position), 1f)
        page.scaleX = scale
        page.scaleY = scale
    }
}
