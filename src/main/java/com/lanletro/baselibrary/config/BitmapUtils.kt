/*
 * Provides bitmap helpers: sample-size decoding of resources, byte-array decoding, matrix-based
 * rescaling, and saving a bitmap as a JPEG that is then handed to the system media store.
 * scaleImage drives a two-pass decode through calculateInSampleSize, which reads the mutable
 * MIN_WIDTH threshold shared by the whole object. The other helpers are independent of each other
 * and hold no state.
 */
package com.lanletro.baselibrary.config

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 压缩bitmap的
 * */
object BitmapUtils {

    /**
     * 最小宽度，长度
     */
    var MIN_WIDTH = 100

    /**
     * 采样率压缩
     */
    fun scaleImage(resources: Resources?, resId: Int, maxSize: Int): Bitmap {
        // 读取设置图片的尺寸而不是图片本身
        val options = BitmapFactory.Options()
        // With this flag the first decode only fills outWidth and outHeight and allocates no
        // pixels, so the size is known before any memory is committed.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, resId, options)
        // 计算sampleSize
        options.inSampleSize = calculateInSampleSize(options, maxSize, maxSize)
        // 设回inJustDecodeBounds为false
        options.inJustDecodeBounds = false
        // The second pass decodes for real with the computed inSampleSize, giving a bitmap roughly
        // 1/inSampleSize of the source in each dimension.
        return BitmapFactory.decodeResource(resources, resId, options)
    }

    /**
     * Returns 1 (full size) for images narrower than MIN_WIDTH, otherwise the larger of the
     * rounded height and width ratios; for example, 4000x3000 against 1000x1000 gives round(3)=3
     * and round(4)=4, so 4.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var reqWidth = reqWidth
        var reqHeight = reqHeight
        // 源图片的高度和宽度
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        val smallW = MIN_WIDTH
        // Only width is checked here, so a narrow but very tall image is never downsampled.
        if (width < smallW) {
            return inSampleSize
        }

        /**
         * 图片与目标的横竖方向不一致时，调换目标宽高
         */
        if ((width > height && reqWidth < reqHeight) || width < height && reqWidth > reqHeight) {
            val temp = reqHeight
            reqHeight = reqWidth
            reqWidth = temp
        }
        // 图片大于目标尺寸时才计算实际宽高和目标宽高的比率
        if (height > reqHeight || width > reqWidth) {
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
            // 选择宽和高中的较大比率作为inSampleSize的值
            inSampleSize = if (heightRatio < widthRatio) widthRatio else heightRatio
        }
        return inSampleSize
    }

    /**
     * A null array yields null instead of a decode attempt.
     */
    fun getBitmapFromByte(temp: ByteArray?): Bitmap? {
        return if (null != temp) {
            BitmapFactory.decodeByteArray(temp, 0, temp.size);
        } else {
            null
        }

    }

    /**
     * 缩放Bitmap
     *
     * @param bm        要缩放的Bitmap
     * @param newWidth  新的宽度
     * @param newHeight 新的高度
     * @return 缩放后的Bitmap
     *
     * 第一种：容易变形
     */
    fun zoomImg(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        // Each axis scales separately, so 200x100 to 100x100 gives sx 0.5 and sy 1.0 and squashes
        // the image horizontally.
        bm ?: return null
        // 获取图片的宽和高
        val width = bm.width
        val height = bm.height
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算缩放比例
        val sx = newWidth.toFloat() / width.toFloat()
        val sy = newHeight.toFloat() / height.toFloat()
        // 缩放图片动作
        matrix.postScale(sx, sy)
        // Passing true turns on filtering, which smooths the pixels while the matrix rescales
        // them.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * 缩放图片
     *
     * @param bm       所要转换的bitmap
     * @param newWidth 新的宽
     * 第二种
     */
    fun zoomImg2(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        bm ?: return null
        // 获取这个图片的宽和高
        val width = bm.width
        val height = bm.height
        // 计算缩放率，新尺寸除原始尺寸
        val scaleWidth = newWidth.toFloat() / width.toFloat()
        val scaleHeight = scaleWidth
        // 缩放图片动作
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    fun saveImageToGallery(
        context: Context,
        bmp: Bitmap
    ) {
        // 首先保存图片
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val file = File(
                context.getExternalFilesDir(null)!!
                    .path + File.separator + "BarcodeBitmap"
            )
            if (!file.exists()) {
                file.mkdir()
            }
            // The file name is the current time in milliseconds, so repeated saves produce
            // distinct files unless two fall in the same millisecond.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val file1 = File(file, fileName)
            try {
                // JPEG at quality 100, the highest setting, written straight into the file stream.
                FileOutputStream(file1).use { fos ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            // 其次把文件插入到系统图库
            try {
                // The saved file's path is handed to the media store, which registers the image in
                // the gallery under fileName.
                MediaStore.Images.Media.insertImage(
                    context.contentResolver, file1.absolutePath,
                    fileName, null
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            Toast.makeText(context, "图片已保存到系统相册", Toast.LENGTH_LONG).show()
            // 最后通知图库更新
            val uri = Uri.fromFile(file1)
            // This broadcast with the file URI asks the media scanner to index the file on disk.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } else {
            Toast.makeText(context, "请至权限中心打开应用权限", Toast.LENGTH_SHORT).show()
        }
    }


}
