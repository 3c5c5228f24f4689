/*
 * Builds a WeChat image share from a bitmap, with the app name as its description, and hands it to
 * ShareUtil on the Moments or the chat channel, depending on the SHARE_MEDIA value.
 */
package com.lanletro.course.course_voice.constant

import android.app.Activity
import android.graphics.Bitmap

import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.course.R
import com.umeng.socialize.bean.SHARE_MEDIA

class CommonShare {
    companion object {
        var shareTitleBitmap: Bitmap? = null

        //图片分享
        fun wxShareCircleImage(
            mContext: Activity,
            weixinType: SHARE_MEDIA,
            bitmapShare: Bitmap?,
        ) {
            // A null bitmap ends the call, so nothing is shared.
            if (bitmapShare == null) return
            val shareTitle = mContext.getString(R.string.app_name)
            val mUrl = ""
            val mShareDes = shareTitle
            val shareContent = ShareUtil.ShareContent(
                2, weixinType, "", mUrl,
                mShareDes, "", 0, bitmapShare
            )
            // Any value other than WEIXIN_CIRCLE goes to the chat share.
            if (weixinType == SHARE_MEDIA.WEIXIN_CIRCLE)
                ShareUtil(mContext).share2WxCircle(shareContent)
            else ShareUtil(mContext).share2WX(shareContent)
        }
    }
}
