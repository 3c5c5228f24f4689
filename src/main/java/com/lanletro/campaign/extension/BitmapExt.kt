/*
 * Bitmap helpers used for the shareable image: one draws a second bitmap onto a copy of the
 * receiver, and one loads a URL into a bitmap through Glide and hands it to a callback.
 */
package com.lanletro.campaign.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.lanletro.baselibrary.utils.CommonUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Returns a new bitmap with the receiver's size and config. The overlay's bottom-right corner sits
 * 10 dp in from the background's bottom-right corner. For example, a 1000×1500 background, a
 * 200×200 overlay and a dp2px(10) of 30 put the overlay at (770, 1270). An overlay larger than the
 * background gets a negative offset and is clipped.
 */
fun Bitmap.mergeBitmap2(otherBitmap: Bitmap): Bitmap {
    val width = width
    val height = height
    val otherWidth = otherBitmap.width
    val otherHeight = otherBitmap.height

    val result = Bitmap.createBitmap(width, height, config) //背景图片
    val canvas = Canvas(result)
    canvas.drawBitmap(this, 0f, 0f, null)                                       // 画入背景图片
    canvas.drawBitmap(
        otherBitmap,
        (width - otherWidth).toFloat() - CommonUtil.dp2px(10f),
        (height - otherHeight).toFloat() - CommonUtil.dp2px(10f),
        null
    )                                                                             // 画入前景图片（水印图片）
    canvas.save()
    canvas.restore()
    return result
}

/**
 * The callback receives the bitmap when it is ready, and null when Glide clears the target.
 */
fun String.getBitmapByUrl(context: Context, callback: (Bitmap?) -> Unit) {
    Glide.with(context).asBitmap().load(this).apply(RequestOptions())
        .into(object :
            CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback.invoke(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                callback.invoke(null)

            }
        })
}
