/*
 * Quick blur for backdrops: shrinks the bitmap by scale, then box-blurs it with the given radius.
 */
package com.lanletro.baselibrary.utils

import android.graphics.Bitmap

object BitmapBluerUtile {
    fun fastBlur(source: Bitmap, scale: Float, radius: Int): Bitmap {
        // Both sizes are floored at 1 pixel, so a tiny scale never asks for an empty bitmap. For
        // example, 100x50 at scale 0.1 gives 10x5.
        val bitmap = Bitmap.createScaledBitmap(source, maxOf(1, (source.width * scale).toInt()), maxOf(1, (source.height * scale).toInt()), true)
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
            // Each output pixel averages the square of side 2*radius+1 around it, counting only
            // pixels inside the bitmap. With radius 2, a corner pixel averages 9 pixels and an
            // inner one 25.
            for (dy in -radius..radius) for (dx in -radius..radius) {
                val px = x + dx
                val py = y + dy
                if (px in 0 until w && py in 0 until h) {
                    val c = pixels[py * w + px]
                    a += c ushr 24; r += c shr 16 and 0xff; g += c shr 8 and 0xff; b += c and 0xff; n++
                }
            }
            // The averaged channels are packed back in ARGB order, matching the ARGB_8888 bitmap
            // built below.
            out[y * w + x] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }
}
