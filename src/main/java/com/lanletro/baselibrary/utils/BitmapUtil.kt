/*
 * Builds, downloads, composites and saves Bitmaps. getBitmap(url) fetches an image and falls back
 * to the launcher icon on errors, and returnBitMap runs it on a worker thread while blocking the
 * caller. The two-bitmap getBitmap works out an overlay position and passes it to merge2Bitmap.
 * saveImageToGallery writes a JPEG to app-specific external storage, then registers it with
 * MediaStore and the media scanner.
 */
package com.lanletro.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object BitmapUtil {
    /**
     * 第一个Bitmap作为背景，第二个Bitmap按偏移量绘制在其上
     * @param firstBitmap
     * @param secondBitmap
     * @return
     */
    fun merge2Bitmap(
        firstBitmap: Bitmap,
        secondBitmap: Bitmap,
        offSetX: Float,
        offSetY: Float
    ): Bitmap {
        // The output has the first bitmap's size and config, so any part of the second bitmap past
        // its edges is clipped. The !! throws if the config is null.
        val outBitmap =
            Bitmap.createBitmap(  // 创建一个新的和SRC长度宽度一样的位图
                firstBitmap.width, firstBitmap.height, firstBitmap.config!!
            )
        val canvas = Canvas(outBitmap)
        canvas.drawBitmap(firstBitmap, Matrix(), null)

        canvas.drawBitmap(secondBitmap, offSetX, offSetY, null)

        return outBitmap
    }

    /**
     * 根据资源文件生成Bitmap
     */
    fun getBitmap(context: Context, vectorDrawableId: Int): Bitmap? {
        // Only API 22 and above draw the drawable onto a canvas. At API 21 and below,
        // BitmapFactory can decode only raster resources and returns null for anything else.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val vectorDrawable = ContextCompat.getDrawable(context,
                vectorDrawableId)
            if (vectorDrawable == null)
                return null
            // createBitmap throws if an intrinsic size is not positive, as with drawables that
            // report -1.
            val bitmap = Bitmap.createBitmap(
                vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            return bitmap
        } else {
            return BitmapFactory.decodeResource(context.resources, vectorDrawableId)
        }
    }
    /**
     * Blocking network call, so on the main thread it throws and falls into the catch. A null or
     * malformed URL also ends in the launcher-icon fallback.
     */
    fun getBitmap(netUrl: String?, context: Context): Bitmap? {
        var bitmap: Bitmap? = null
        try { //创建URL对象
            val url = URL(netUrl)
            //到的HttpUrlConnection对象
            val httpURLConnection = url.openConnection() as HttpURLConnection
            // Only the connect phase is capped at 5000 ms, and reading the body has no timeout
            // here.
            httpURLConnection.connectTimeout = 5 * 1000
            httpURLConnection.requestMethod = "GET"
            //获取服务器返回的状态码
            val code = httpURLConnection.responseCode
            if (code == HttpURLConnection.HTTP_OK) { //连接成功
                //获得服务器返回的输入流
                val inputStream = httpURLConnection.inputStream
                //从输入流中解析出Bitmap
                bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            } else { //连接失败
                bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                val output = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output) //质量压缩方法，100：压缩后大小存放到output中

            }
            httpURLConnection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap =  BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            val output = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output) //质量压缩方法，100：压缩后大小存放到output中
        }
        return bitmap
    }

    /**
     * join blocks the calling thread until the download finishes. join also makes the worker's
     * write to result visible here.
     */
    fun returnBitMap(url:String?,context: Context): Bitmap? {

        var result: Bitmap? = null
        val thread = Thread {
            result = getBitmap(url, context)
        }
        thread.start()
        thread.join()
        // Each call overwrites the shared field, so it holds the most recent result.
        bitmap = result
        return result
    }

    fun getBitmap(bitmap1: Bitmap,bitmap2: Bitmap):Bitmap{
        // With integer division and bitmap1 400x300, bitmap2 80x60: offsetX = 300 - 40 = 260 and
        // offsetY = 300 - 72 = 228. So bitmap2 is centred at three quarters of the width, and its
        // bottom sits 12 px, a fifth of its height, above the bottom edge.
        val offsetX = (bitmap1.width * 3 / 4 - bitmap2.width / 2).toFloat()
        val offsetY = (bitmap1.height - bitmap2.height * 6 / 5).toFloat()
        return merge2Bitmap(bitmap1, bitmap2, offsetX, offsetY)
    }
    var  bitmap: Bitmap? = null
    fun saveImageToGallery(context: Context, bmp: Bitmap) { // 首先保存图片
        //1.判断sd卡是否正确挂载
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Toast.makeText(context, "请至权限中心打开应用权限", Toast.LENGTH_SHORT).show()
        } else //文件挂载正常 开始存储数据

        {
            // getExternalFilesDir returns null when storage is unavailable, and the !! then
            // throws.
            val appDir: File = context.getExternalFilesDir(null)!!
            val filePath: String = appDir.path + File.separator + "BarcodeBitmap"
            val file = File(filePath)
            if (!file.exists()) { //判断是否存在此路径
                file.mkdir() //创建路径
            }
            // Names have millisecond resolution, so two saves in the same millisecond write to the
            // same file.
            val fileName: String = System.currentTimeMillis().toString() + ".jpg" //文件名称 以当前时间命名 避免重复
            val currentFile = File(file, fileName) //待保存的图片文件

            //2. 开始存储
            try {
                // use closes the stream even if compress or flush throws.
                FileOutputStream(currentFile).use { fos ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // A failed write returns before the gallery insert, so no toast is shown.
                return
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            try {
                // Adds a gallery entry built from the saved file. Only FileNotFoundException is
                // caught here, and the success toast follows either way.
                MediaStore.Images.Media.insertImage(context.contentResolver,
                    currentFile.absolutePath, fileName, null)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            //再告诉系统 更新SD卡

            Toast.makeText(context, "图片已保存到系统相册", Toast.LENGTH_LONG).show()

            val uri: Uri = Uri.fromFile(currentFile)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
    }
}
