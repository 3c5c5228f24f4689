/*
 * Draws the read-book share poster: the background, an optional header picture, the book cover,
 * the texts one per line under it and the QR code in the bottom-right corner.
 */
package com.lanletro.baselibrary.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

object ImageUtil {
    /**
     * The five texts are drawn in this order, one per line, under the cover, and the header sits
     * above the cover.
     */
    fun createImgBitmap1(
        context: Context, background: Bitmap, qrCode: Bitmap?, cover: Bitmap, header: Bitmap,
        appText: String, bookName: String, duration: String, content: String, teacher: String
    ) = poster(context, background, qrCode, cover, header, appText, bookName, duration, content, teacher)

    /**
     * With no header, the cover starts right at the top margin, and four texts follow without the
     * duration.
     */
    fun createImgBitmap2(
        context: Context, background: Bitmap, qrCode: Bitmap?, cover: Bitmap,
        appText: String, bookName: String, content: String, teacher: String
    ) = poster(context, background, qrCode, cover, null, appText, bookName, content, teacher)

    private fun poster(context: Context, background: Bitmap, qrCode: Bitmap?, cover: Bitmap, header: Bitmap?, vararg texts: String): Bitmap {
        // Drawing goes onto a mutable ARGB copy, so the background bitmap passed in is left as it
        // was.
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val density = context.resources.displayMetrics.density
        // Every offset is in dp times density, so at density 3 the top margin is 48 pixels.
        var y = 16 * density
        header?.let {
            canvas.drawBitmap(it, (result.width - it.width) / 2f, y, null)
            y += it.height + 8 * density
        }
        // Each picture is centred horizontally, and y then moves past its height plus a gap.
        canvas.drawBitmap(cover, (result.width - cover.width) / 2f, y, null)
        y += cover.height + 24 * density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 14 * density; textAlign = Paint.Align.CENTER }
        for (text in texts) {
            canvas.drawText(text, result.width / 2f, y, paint)
            y += 22 * density
        }
        // The QR code sits 16dp in from the bottom-right corner, and a null code leaves that
        // corner empty.
        qrCode?.let { canvas.drawBitmap(it, result.width - it.width - 16 * density, result.height - it.height - 16 * density, null) }
        return result
    }
}
