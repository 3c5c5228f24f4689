/*
 * Cross-fades an ImageView from its current image to a new bitmap, using a two-layer
 * TransitionDrawable with layer ids 0 for the old image and 1 for the new. The first call installs
 * that drawable. Later calls reuse it, moving the shown layer into slot 0 and the new bitmap into
 * slot 1 before a one-second fade.
 */
package com.lanletro.marketfission.widgets.util

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView

/**
 * 此类用于抽象一些公用的View切换操作
 */
object ViewSwitchUtils {
    /**
     * 以动画的方式切换ImageView的图片
     */
    fun startSwitchBackgroundAnim(view: ImageView, bitmap: Bitmap?) {
        //得到老的图片
        var drawable: Drawable? = view.drawable
        var transitionDrawable: TransitionDrawable? = null
        //老图片如果是TransitionDrawable(已经至少设置过一次 Resource ) 就取出它当前正在显示的
        if (drawable is TransitionDrawable) {
            transitionDrawable = drawable
            // Layer 1 is what the previous transition ended on, so it becomes the starting image.
            drawable = transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1))
        } else if (drawable !is BitmapDrawable) {
            // A null or non-bitmap drawable is replaced by a solid color layer, so the fade always
            // has something to start from.
            drawable = ColorDrawable(0xffc2c2c2.toInt())
        }
        if (transitionDrawable == null) {
            //新建一个TransitionDrawable，包含新旧两个图片
            transitionDrawable = TransitionDrawable(
                arrayOf(
                    drawable,
                    BitmapDrawable(bitmap)
                )
            )
            // These ids let the getId(0) and getId(1) lookups on later calls find the layers.
            transitionDrawable.setId(0, 0)
            transitionDrawable.setId(1, 1)
            // With cross-fade on, the old layer fades out while the new one fades in.
            transitionDrawable.isCrossFadeEnabled = true
            view.setImageDrawable(transitionDrawable)
        } else {
            transitionDrawable.setDrawableByLayerId(
                transitionDrawable.getId(0),
                drawable
            )
            transitionDrawable.setDrawableByLayerId(
                transitionDrawable.getId(1),
                BitmapDrawable(bitmap)
            )
        }
        //开始切换图片
        transitionDrawable.startTransition(1000)
    }
}
