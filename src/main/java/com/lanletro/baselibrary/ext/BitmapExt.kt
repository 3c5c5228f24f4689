/*
 * Bitmap helpers for share posters and long pictures: put a QR code into a poster's bottom-right
 * corner, cut a tall picture into strips, and draw a Drawable into a Bitmap. Each is callable as
 * an extension or with the receiver as first argument.
 */
package com.lanletro.baselibrary.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.lanletro.baselibrary.utils.CommonUtil

/** A copy of the receiver with [other] drawn 10dp in from its bottom-right corner. */
fun Bitmap.mergeBitmap(other: Bitmap): Bitmap? {
    val result = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(this, 0f, 0f, null)
    val margin = CommonUtil.dp2px(10f)
    canvas.drawBitmap(other, (width - other.width - margin).toFloat(), (height - other.height - margin).toFloat(), null)
    return result
}

@JvmName("mergeBitmapOf")
fun mergeBitmap(background: Bitmap, other: Bitmap) = background.mergeBitmap(other)

/** Strips of [stripHeight] pixels from top to bottom; the last one may be shorter. */
fun Bitmap.splitVertical(stripHeight: Int): List<Bitmap> =
    (0 until height step stripHeight).map { Bitmap.createBitmap(this, 0, it, width, minOf(stripHeight, height - it)) }

@JvmName("splitVerticalOf")
fun splitVertical(bitmap: Bitmap, stripHeight: Int) = bitmap.splitVertical(stripHeight)

fun Drawable.drawableToBitmap(): Bitmap {
    if (this is BitmapDrawable && bitmap != null) return bitmap
    val bitmap = Bitmap.createBitmap(maxOf(intrinsicWidth, 1), maxOf(intrinsicHeight, 1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

@JvmName("drawableToBitmapOf")
fun drawableToBitmap(drawable: Drawable) = drawable.drawableToBitmap()
