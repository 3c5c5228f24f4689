/*
 * Turns a bitmap delivered through ResourceReadyInterface into a share image. It scales that
 * bitmap and two bundled mipmaps against the app screen size, then passes them to
 * ImageUtil.createImgBitmap1 with the activity's qrCodeImg and text from map. The result goes into
 * the shared CommenOpenUtil.bitmapRes list before activity.sendMsg runs, so each callback adds
 * exactly one entry.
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

class CreateBitmap1Callback(
    private val map: Map<String, String>,
    private val activity: FlutterViewActivity,
    private val count: Int
) :
    ResourceReadyInterface {
    override fun onResourceReadyInterface(resource: Bitmap) {
        LogUtils.i("width--" + resource.width)
        val screenWidth: Int = ScreenUtils.getAppScreenWidth()
        val screenHeight: Int = ScreenUtils.getAppScreenHeight()
        val bitmap: Bitmap = BitmapUtils.zoom2Img(resource, screenWidth, screenHeight, 0.24f)!!
        // A missing "type" key makes toString() return "null". That value, and any value other
        // than "1" or "2", selects share3.
        val background = BitmapFactory.decodeResource(
            activity.resources,
            if (map["type"].toString() == "1") R.mipmap.share1 else if (map["type"].toString() == "2") R.mipmap.share2 else R.mipmap.share3
        )
        val scaledBackground = BitmapUtils.zoom2Img(background, screenWidth, screenHeight, 1f)!!
        val header = BitmapFactory.decodeResource(activity.resources, R.mipmap.share_pic_sec)

        val scaledHeader = BitmapUtils.zoom2Img(header, screenWidth, screenHeight, 0.15f)!!
        val newBitmap = ImageUtil.createImgBitmap1(
            activity, scaledBackground, activity.qrCodeImg, bitmap,scaledHeader,
            "来星桥学堂APP听",
            map["bookName"].toString(),
            "33分钟",
            map["shareContent"].toString(),
            "讲书人：${map["teacherName"]}"
        )
        CommenOpenUtil.bitmapRes.add(newBitmap)
        // The size is read after the add, so it counts this bitmap; if the list was empty
        // beforehand, this passes 1.
        activity.sendMsg(CommenOpenUtil.bitmapRes.size, 1, count, map)
    }
}
