/*
 * Downloads an image from a URL and decodes it downscaled to fit the device window. It reads the
 * buffered stream twice: once for its size only, then, after rewinding, for the pixels in RGB_565.
 * It returns null for a null or empty URL, or when an IOException is thrown.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.WindowManager
import java.io.BufferedInputStream
import java.io.IOException
import java.net.URL

object BitmapLoader {
    fun getBitmap(url: String?, context: Context): Bitmap? {
        if(url.isNullOrEmpty()) return null
        var bitmap: Bitmap? = null
        try {
            val mUrl = URL(url)
            val connection = mUrl.openConnection()
            val inputStream = BufferedInputStream(connection.getInputStream())
            // The mark lets reset() rewind to the start, so the second decode reuses the buffered
            // bytes instead of opening the URL again.
            inputStream.mark(Int.MAX_VALUE)
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, opts)
            val imageHeight = opts.outHeight
            val imageWidth = opts.outWidth
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val windowHeight = wm.defaultDisplay.height
            val windowWidth = wm.defaultDisplay.width
            var scale = 1
            //缩放的比例，通过inSampleSize来进行缩放，其值表明缩放的倍数
            val scaleX = (imageWidth / windowWidth).toInt()
            val scaleY = (imageHeight / windowHeight).toInt()
            // These checks keep the larger non-negative quotient. For example, a 3000x2000 image
            // on a 1080x1920 window gives scaleX 2 and scaleY 1, so scale becomes 2. A smaller
            // image gives 0.
            if (scaleY in 0..scaleX) {
                scale = scaleX
            }
            if (scaleX in 0 until scaleY) {
                scale = scaleY
            }
            opts.inPreferredConfig = Bitmap.Config.RGB_565
            opts.inJustDecodeBounds = false
            opts.inSampleSize = scale
            inputStream.reset()
            bitmap = BitmapFactory.decodeStream(inputStream, null, opts)
            inputStream.close()
        } catch (e1: IOException) {
            print(e1.message)
        }
        return bitmap
    }
}
