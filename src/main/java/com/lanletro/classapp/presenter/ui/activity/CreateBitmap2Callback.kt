/*
 * Scales the delivered bitmap and a mipmap chosen by type against the screen size, then combines
 * them with the activity's qrCodeImg and trimmed text from map through ImageUtil.createImgBitmap2.
 * The result is appended to the shared CommenOpenUtil.bitmapRes, and the new size goes to
 * activity.sendMsg.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.ext.ImageUtil
import com.lanletro.classapp.R
import com.lanletro.marketfission.widgets.util.BitmapUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils

class CreateBitmap2Callback(
    val map: Map<String, String>,
    val activity: FlutterViewActivity,
    val count: Int
) : ResourceReadyInterface {
    override fun onResourceReadyInterface(resource: Bitmap) {
        LogUtils.i("width--" + resource.width)
        val screenHeight: Int = ScreenUtils.getAppScreenHeight()
        val screenWidth: Int = ScreenUtils.getAppScreenWidth()
        val bitmap: Bitmap = BitmapUtils.zoom2Img(resource, screenWidth, screenHeight, 0.24f)!!
        // Any "type" other than "1" or "2", including a missing key read as "null", falls through
        // to share3.
        val background = BitmapFactory.decodeResource(
            activity.resources,
            if (map["type"].toString() == "1") R.mipmap.share1 else if (map["type"].toString() == "2") R.mipmap.share2 else R.mipmap.share3
        )
        val scaledBackground = BitmapUtils.zoom2Img(background, screenWidth, screenHeight, 1f)!!
        // trim() runs on the toString() result, so a missing key still arrives as the text "null".
        val newBitmap = ImageUtil.createImgBitmap2(
            activity, scaledBackground, activity.qrCodeImg, bitmap,
            "来星桥学堂APP听",
            map["bookName"].toString().trim(),
            map["shareContent"].toString().trim(),
            "讲书人：${map["teacherName"]}"
        )
        CommenOpenUtil.bitmapRes.add(newBitmap)
        activity.sendMsg(CommenOpenUtil.bitmapRes.size, 1, count, map)
    }
}
