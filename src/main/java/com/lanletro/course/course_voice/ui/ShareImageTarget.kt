/*
 * Glide target for StudyAbroadVoiceActivity's share poster: puts a QR code of the lesson's share
 * link (lesson id, student id) near the bottom-right of the loaded picture, keeps the result in the
 * activity's bitmapShare, shows the share pop window and closes the loading dialog.
 */
package com.lanletro.course.course_voice.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil

class ShareImageTarget(
    private val id: String,
    private val stuId: String?,
    private val activity: StudyAbroadVoiceActivity
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val url = "https://share.example/geek/lxsound?id=$id&userId=$stuId&sourceStudent=$stuId"
        val qrCode = CommenOpenUtil.createQcode(activity, url, 100)
        val qrCodeScaled = BitmapUtils.zoomImg(qrCode, CommonUtil.dp2px(100f), CommonUtil.dp2px(100f))
        activity.bitmapShare = BitmapUtil.merge2Bitmap(
            resource,
            qrCodeScaled!!,
            (resource.width - qrCodeScaled.width - 20 * 2).toFloat(),
            (resource.height - qrCodeScaled.height - 35 * 2).toFloat()
        )
        activity.mPopWindow.show(activity.findViewById<View>(android.R.id.content), activity.bitmapShare)
        activity.mLoadingDialog3?.dismiss()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        activity.mLoadingDialog3?.dismiss()
    }
}
