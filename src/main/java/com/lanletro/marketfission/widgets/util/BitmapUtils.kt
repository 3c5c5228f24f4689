/*
 * Decodes, downsamples, rescales and renders Android bitmaps through helpers on a singleton
 * object. scaleImage decodes a resource twice, calling calculateInSampleSize between the
 * bounds-only pass and the real decode to pick an integer sample factor. zoomImg and zoom2Img
 * rescale an existing bitmap from a target width while keeping its aspect ratio, and
 * loadBitmapFromView draws a view onto a white bitmap. The only shared state is the mutable
 * MIN_WIDTH threshold.
 */
package com.lanletro.marketfission.widgets.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup

object BitmapUtils {

    /**
     * Source images narrower than this many pixels are never downsampled; because it is a var,
     * changing it affects every later scaleImage call.
     */
    var MIN_WIDTH = 100

    val defaultUrl: String = "https://cdn.example/2021-11-16/empty.png"

    fun scaleImage(resources: Resources?, resId: Int, maxSize: Int): Bitmap {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, resId, options)
        // The same maxSize is used as both target width and height, so the bounding box is square.
        options.inSampleSize = calculateInSampleSize(options, maxSize, maxSize)
        // This must be cleared, or the second decode would again read only the bounds and return
        // no bitmap.
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(resources, resId, options)
    }

    /**
     * 计算压缩的比例
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var reqWidth = reqWidth
        var reqHeight = reqHeight
        //获取图片原始大小
        val outHeight = options.outHeight
        val outWidth = options.outWidth
        var inSampleSize = 1
        if (outWidth < MIN_WIDTH)
            return 1
        //如果图片原始大小和目标大小的高宽方向（横竖）一致，交换目标大小高宽(reqWidth,reqHeight)，以便下面按交叉方向比较
        if ((outWidth <= outHeight || reqWidth >= reqHeight)
            && (outWidth >= outHeight || reqWidth <= reqHeight)
        ) {
            // The swap happens when source and target have the same orientation or either is
            // square; with the square box from scaleImage it changes nothing.
            val tmp = reqWidth
            reqWidth = reqHeight
            reqHeight = tmp
        }

        // Example: a 1200x800 source with maxSize 400 gives round(800/400)=2 and
        // round(1200/400)=3, so inSampleSize is 3; a source that fits inside the box keeps 1.
        if (outHeight > reqWidth || outWidth > reqHeight) {
            //先求出宽高缩放比例
            val ratioWidth = Math.round(outHeight.toFloat() / reqWidth.toFloat())
            val ratioHeight = Math.round(outWidth.toFloat() / reqHeight.toFloat())
            //取较大的那个
            inSampleSize = if (ratioWidth < ratioHeight) ratioHeight else ratioWidth
        }
        return inSampleSize
    }

    public fun getBitmapFromByte(temp: ByteArray?): Bitmap? {
        if (temp != null) {
            // decodeByteArray returns null for bytes it cannot decode, so a non-null array can
            // still yield null.
            val bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.size)
            return bitmap
        } else {
            return null
        }
    }

    /**
     * 按新的宽等比缩放图片
     *
     * @param newWidth 新的宽
     * @param newHeight 新的高
     */
    fun zoomImg(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (bm == null) return null
        val width = bm.width
        val height = bm.height
        // This is integer arithmetic. A 200x100 bitmap with newWidth 50 gives h2=25, and both
        // scales come out at 0.25, which keeps the aspect ratio.
        val h2 = height * newWidth / width
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = h2.toFloat() / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * 按新的宽和额外比例等比缩放图片
     *
     * @param newWidth 新的宽
     * @param newHeight 新的高
     */
    fun zoom2Img(bm: Bitmap?, newWidth: Int, newHeight: Int, scale: Float): Bitmap? {
        if (bm == null) return null
        val width = bm.width
        val height = bm.height
        // Example: a 200x100 bitmap with newWidth 100 and scale 1.5 gives h2=75 and scales of 0.75
        // both ways, for a 150x75 result.
        val h2 = height * newWidth * scale / width
        // 计算缩放比例
        val scaleWidth = newWidth * scale / width
        val scaleHeight = h2 / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * 转化图片
     */
    fun loadBitmapFromView(mContext: Context, v: View?): Bitmap? {
        if (v == null) {
            return null
        }
        val w: Int = v.width
        val h: Int = v.height

        // The view must already have a nonzero width and height, because createBitmap rejects zero
        // dimensions.
        var mBitmap =
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c =
            Canvas(mBitmap)

        // The white fill comes first so transparent parts of the view come out white in the
        // result.
        c.drawColor(Color.WHITE);
        val paramsLayout = v.layoutParams as? ViewGroup.MarginLayoutParams
        // This lays the view out again at its left and top margins, keeping its current width and
        // height, before drawing it into the canvas.
        val left = paramsLayout?.leftMargin ?: 0
        val top = paramsLayout?.topMargin ?: 0
        v.layout(left, top, left + w, top + h)
        v.draw(c)
        return mBitmap
    }
}
