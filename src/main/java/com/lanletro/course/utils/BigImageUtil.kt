/*
 * Downloads images from a URL and turns them into bitmaps in one of four ways: downsampled toward
 * the screen size, resized to a fixed square drawable, recompressed as JPEG until it fits a size
 * limit, or scaled to a given width, keeping its ratio. Each fetch opens its own connection and
 * stream. Failures are caught and logged, so callers get null instead of an exception. getBitmap
 * reads one stream twice, first for bounds and then for pixels, so it depends on the buffered
 * stream's mark and reset.
 */
package com.lanletro.course.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.WindowManager

import com.blankj.utilcode.util.ScreenUtils

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL

object BigImageUtil {

    // 根据图片url显示图片
    fun getBitmap(url: String?, context:Context): Bitmap? {
        if(url.isNullOrEmpty()){
            return null
        }
        var bitmap:Bitmap? = null
        var bis: BufferedInputStream? = null
        try {
            val uri = URL(url)
            val conn = uri.openConnection()
            val inputStream = conn.getInputStream()
            bis = BufferedInputStream(inputStream)

            // Marks the start so that reset can rewind the stream after the bounds-only decode has
            // consumed it.
            bis.mark(Int.MAX_VALUE)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true // only decode size but not decode content
            BitmapFactory.decodeStream(bis, null, options)

            val rawHeight = options.outHeight
            val rawWidth = options.outWidth

            val wm =  context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenHeight = wm.defaultDisplay.height
            val screenWidth = wm.defaultDisplay.width

            // scale
            var scale = 1
            // Integer division of image size by screen size, e.g. 2000x6000 on a 1080x1920 screen
            // gives scaleX 1 and scaleY 3, so the first branch picks 3.
            val scaleX = rawWidth /screenWidth
            val scaleY = rawHeight / screenHeight
            scale = if (scaleX >= 0 && scaleX < scaleY){
                scaleY
            }else if(scaleY in 0 until scaleX){
                scaleX
            }else{
                1
            }

            // RGB_565 stores two bytes per pixel and has no alpha, and the second decode
            // downsamples by the chosen factor.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inJustDecodeBounds = false
            options.inSampleSize = scale  // reset sample size

            bis.reset()
            bitmap = BitmapFactory.decodeStream(bis, null, options)
            bis.close()

        } catch (e: IOException) {
            System.out.print(e.message)
        } finally {
            bis?.close()
        }
        return bitmap
    }

    fun resize(image: Drawable, mContext: Context): Drawable {
        // The cast requires a BitmapDrawable; any other Drawable throws ClassCastException.
        val bitmapOrg = (image as BitmapDrawable).bitmap

        val newWidth = 100// 设置宽度
        val newHeight = 100// 设置高度
        // Always yields 100x100 without filtering, whatever the source aspect ratio.
        val resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, newWidth, newHeight, false)
        return BitmapDrawable(mContext.resources, resizedBitmap)
    }

    /**
     * 获取图片，并按质量压缩到不超过500KB
     */
    @Throws(IOException::class)
    fun compressQuality(url: String?): Bitmap? {
        if(url.isNullOrEmpty()){
            return null
        }
        var baos: ByteArrayOutputStream? = null
        var bis:BufferedInputStream? = null
        var bitmap: Bitmap? = null
        try {
            val uri = URL(url)
            val conn = uri.openConnection()
            val inputStream = conn.getInputStream()
            bis = BufferedInputStream(inputStream)
            val bitmapOrignal = BitmapFactory.decodeStream(bis)
            baos = ByteArrayOutputStream()
            // The first pass uses quality 80, and each loop pass rewrites the buffer at 70, 60 and
            // so on until it is at most 500 KB, e.g. 620 KB at 80 and then 480 KB at 70 ends the
            // loop.
            bitmapOrignal.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            var quality = 70
            while (baos.toByteArray().size/1024 > 500) {
                baos.reset()
                bitmapOrignal.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                quality -= 10
            }
            // Decodes the compressed bytes again, so the returned bitmap carries the JPEG loss.
            val isBm = ByteArrayInputStream(baos.toByteArray())
            bitmap = BitmapFactory.decodeStream(isBm, null, null)
        } catch (e: Exception) {
            println(e.message)
        } finally {
            bis?.close()
            baos?.flush()
            baos?.close()
        }
        return bitmap
    }


    fun getBitmapResetHeight(url: String?, width: Int): Bitmap? {
        var bitmap: Bitmap? = null
        var bis: BufferedInputStream? = null
        try {
            val uri = URL(url)
            val conn = uri.openConnection()
            val inputStream = conn.getInputStream()
            bis = BufferedInputStream(inputStream)
            val bitmapOrignal = BitmapFactory.decodeStream(bis)
            // Keeps the aspect ratio: a width of 540 for a 1080x720 source gives a height of 360.
            val height = width * bitmapOrignal.height / bitmapOrignal.width
            val matrix = Matrix()
            matrix.postScale(width.toFloat(), height.toFloat())
            // Scales the whole source to the given width and the computed height.
            bitmap = Bitmap.createScaledBitmap(bitmapOrignal, width, height, true)
            bis.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bis?.close()
        }

        return bitmap
    }

}
