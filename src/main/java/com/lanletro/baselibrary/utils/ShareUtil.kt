/*
 * Shows a bottom-sheet share menu and sends the chosen target to the Umeng share SDK (WeChat
 * friends or Moments), to the WeCom API, to the clipboard, or to a routed report page. A show
 * method stores the content in the companion field mShareContent and builds the dialog only once;
 * onClick later reads that content back, so a show method must run before any button is tapped.
 * Most share entry points close the dialog, post a share record through the presenter's
 * launchRequest when the user is logged in, build a media object and pass it to ShareAction. Umeng
 * outcomes come back through shareCallBack as toasts and EventBus ShareEvents.
 */
package com.lanletro.baselibrary.utils

import android.app.Activity
import android.graphics.Bitmap
import android.util.ArrayMap
import android.view.View
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.event.ShareEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.tencent.wework.api.model.WWMediaImage
import com.tencent.wework.api.model.WWMediaLink
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.layout_share.view.*
import org.greenrobot.eventbus.EventBus

/**
 * Bound to one Activity, which serves as the context for inflating the sheet, building dialogs and
 * ShareAction, and routing; the instance is also the click listener for every button in the sheet.
 */
class ShareUtil(private val mContext: Activity) : BasePresenter<BaseView>(), View.OnClickListener {

    /**
     * Created on the first show call and reused afterwards, so its layout and wiring stay as that
     * first call set them up.
     */
    private var mShareDialog: BottomSheetDialog? = null
    /**
     * shareBitmap, courseId and activityId are assigned only while the dialog is being built, so
     * later show calls on the same instance leave them unchanged.
     */
    private var shareBitmap: Bitmap? = null
    private var courseId = 0
    private var activityId = 0
    /**
     * Set only by newShowPlatformDialog; onClick uses it to pick the variant of the report route.
     */
    private var examCoachMap: Map<String, String>? = null

    companion object {
        //文本
        const val WECHAT_SHARE_WAY_TEXT = 1
        /**
         * Matched against ShareContent.shareType; text (1) has no branch in the share methods.
         */
        const val WECHAT_SHARE_WAY_PICTURE = 2
        const val WECHAT_SHARE_WAY_WEBPAGE = 3
        const val WECHAT_SHARE_WAY_VIDEO = 4
        /**
         * Lives in the companion object, so all ShareUtil instances share it, and the latest show
         * call from any instance overwrites it.
         */
        var mShareContent: ShareContent? = null
    }

    /**
     * Turns each Umeng outcome into a toast and a ShareEvent code on the default EventBus: 2
     * start, 1 success, 0 error, 4 cancel; subscribers tell outcomes apart only by this code.
     */
    private val shareCallBack = object : UMShareListener {
        override fun onStart(p0: SHARE_MEDIA?) {
            ToastUtils.showLong("分享开始")
            val event = ShareEvent(2)
            EventBus.getDefault().post(event)
        }

        override fun onResult(p0: SHARE_MEDIA?) {
            ToastUtils.showLong("分享成功")
            val event = ShareEvent(1)
            EventBus.getDefault().post(event)
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            ToastUtils.showLong("分享失败")
            val event = ShareEvent(0)
            EventBus.getDefault().post(event)
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            ToastUtils.showLong("分享取消")
            val event = ShareEvent(4)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * 显示分享平台对话框 需要图片
     *
     * @param shareContent
     * @param courseId
     * @param activityId
     */
    fun newShowPlatformDialog(shareContent: ShareContent, courseId: Int = 0, activityId: Int = 0, map: Map<String, String>? = null) {
        // Shows the copy-link, WeCom and report buttons and hides save-image and QQ; the courseId
        // argument is not read, because the course id is taken from shareContent instead.
        mShareContent = shareContent
        examCoachMap = map
        if (mShareDialog == null) {
            val view = View.inflate(mContext, R.layout.layout_share, null)
            view.ll_share_weixin.setOnClickListener(this)
            view.ll_share_friends.setOnClickListener(this)
            view.baocuntupian.visibility = View.GONE
            view.ll_share_qq.visibility = View.GONE
            view.ll_share_qq_zone.visibility = View.GONE
            view.ll_share_copyLink.visibility = View.VISIBLE
            view.ll_share_qiyeweixing.visibility = View.VISIBLE
            view.ll_share_proReport.visibility = View.VISIBLE
            view.ll_share_copyLink.setOnClickListener(this)
            view.ll_share_qiyeweixing.setOnClickListener(this)
            view.ll_share_proReport.setOnClickListener(this)
            view.tv_share_cancel.setOnClickListener(this)
            // For example "15" becomes 15, while a string that isNumericInt rejects becomes 0,
            // which addShareRecord then leaves out.
            this.courseId = if (CommenOpenUtil.isNumericInt(shareContent.courseId)) shareContent.courseId.toInt() else 0
            this.activityId = activityId
            mShareDialog = BottomSheetDialog(mContext, R.style.BottomEnterDialogStyle).apply {
                setContentView(view)
            }
            this.shareBitmap = shareContent.shareBitmap
        }
        // Runs whether the dialog was just built or reused from an earlier call.
        mShareDialog?.show()
    }


    /**
     * 显示分享平台对话框 需要图片
     *
     * @param shareContent
     * @param courseId
     * @param activityId
     */
    fun showPlatformDialog(shareContent: ShareContent, courseId: Int = 0, activityId: Int = 0) {
        // Wires the save-image button and hides the QQ entries; copy-link, WeCom and report keep
        // their layout visibility and get no listener, so tapping them does nothing.
        mShareContent = shareContent
        if (mShareDialog == null) {
            val view = View.inflate(mContext, R.layout.layout_share, null)
            view.ll_share_weixin.setOnClickListener(this)
            view.ll_share_friends.setOnClickListener(this)
            view.baocuntupian.setOnClickListener(this)
            view.ll_share_qq.visibility = View.GONE
            view.ll_share_qq_zone.visibility = View.GONE
            view.tv_share_cancel.setOnClickListener(this)
            this.courseId = courseId
            this.activityId = activityId
            mShareDialog = BottomSheetDialog(mContext, R.style.BottomEnterDialogStyle).apply {
                setContentView(view)
            }
            // Kept so the save-image click can write it to the gallery; if it is null, that click
            // only closes the dialog.
            this.shareBitmap = shareContent.shareBitmap
        }
        mShareDialog?.show()
    }


    // 添加分享记录
    fun addShareRecord(courseId: Int, activityId: Int) {
        // Request body for the share record. With courseId 0 and activityId 7, it holds userId,
        // source 4, device 2 and activityId 7.
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.getInstance().userId
        map["source"] = 4
        map["device"] = 2
        // Zero or negative ids are left out of the body rather than sent as values.
        if (courseId > 0) {
            map["courseId"] = courseId
        }
        if (activityId > 0) {
            map["activityId"] = activityId
        }
        launchRequest({ ApiService.getInstance().getShareRecord(map) })
    }

    /**
     * 分享到微信好友
     */
    fun share2WX(shareContent: ShareContent, courseId: Int = 0, activityId: Int = 0) {
        // The record is posted before the share starts, so it is posted whatever the share
        // outcome; the platform is written into the caller's shareContent.
        if (UserConfig.getInstance().isLogin) {
            addShareRecord(courseId, activityId)
        }
        mShareDialog?.dismiss()
        shareContent.sharePlatform = SHARE_MEDIA.WEIXIN
        // shareType 1 or any unknown value matches no branch: the dialog still closes and the
        // record is still posted, but nothing is shared.
        when (shareContent.shareType) {
            WECHAT_SHARE_WAY_PICTURE -> {
                val image = UMImage(mContext, shareContent.shareBitmap)
                // The same bitmap also serves as the thumbnail.
                image.thumb = UMImage(mContext, shareContent.shareBitmap)//缩略图
                sharePicture(shareContent, image)
            }
            WECHAT_SHARE_WAY_WEBPAGE -> {
                val web = UMWeb(shareContent.shareUrl)
                web.title = shareContent.shareTitle
                // Thumbnail choice: type 1 uses shareImgUrl; otherwise a non-empty sharelinkImg is
                // used with QUALITY compression; otherwise the launcher icon is used.
                if (shareContent.type == 1) {
                    web.thumb = UMImage(mContext, shareContent.shareImgUrl)
                } else {
                    val sharelinkImg = shareContent.sharelinkImg
                    if (!sharelinkImg.isNullOrEmpty()) {
                        val image = UMImage(mContext, shareContent.sharelinkImg)
                        image.compressStyle = UMImage.CompressStyle.QUALITY
                        web.thumb = image
                    } else {
                        web.thumb = UMImage(mContext, R.mipmap.ic_launcher)
                    }
                }
                web.description = shareContent.shareDescription
                shareWeb(shareContent, web)
            }
            WECHAT_SHARE_WAY_VIDEO -> {//分享小视频
                val image = UMImage(mContext, shareContent.shareImgUrl)//缩略图
                val video = UMVideo(shareContent.shareUrl)//分享视频地址
                video.title = shareContent.shareTitle//标题
                video.description = shareContent.shareDescription//描述
                video.thumb = image
                shareVideo(shareContent, video)
            }
        }
    }

    //分享到企业微信
    fun shareQYWX(shareContent: ShareContent, courseId: Int = 0, activityId: Int = 0) {
        // Sends shareBitmap as a WeCom image through the application's API object; if getIwwapi
        // returns null, the ?. call skips sending. This path does not use Umeng, so shareCallBack
        // never fires.
        if (UserConfig.getInstance().isLogin) {
            addShareRecord(courseId, activityId)
        }
        mShareDialog?.dismiss()

        val mediaMessage = WWMediaImage(shareContent.shareBitmap)
        mediaMessage.appPkg = mContext.packageName
        mediaMessage.appName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
        mediaMessage.appId = "YOUR_WEWORK_APP_ID"
        mediaMessage.agentId = "YOUR_WEWORK_AGENT_ID"

        BaseApplication.iwwapi?.sendMessage(mediaMessage)

    }

    /**
     * 分享到微信朋友圈
     */
    fun share2WxCircle(shareContent: ShareContent, courseId: Int = 0, activityId: Int = 0) {
        // Mirrors share2WX for Moments, with these differences: the picture gets no separate
        // thumbnail, and the webpage thumbnail is shareImgUrl only for type 1 and the launcher
        // icon otherwise, so sharelinkImg is ignored.
        if (UserConfig.getInstance().isLogin) {
            addShareRecord(courseId, activityId)
        }
        mShareDialog?.dismiss()
        shareContent.sharePlatform = SHARE_MEDIA.WEIXIN_CIRCLE
        when (shareContent.shareType) {
            WECHAT_SHARE_WAY_PICTURE -> {
                sharePicture(shareContent, UMImage(mContext, shareContent.shareBitmap))
            }
            WECHAT_SHARE_WAY_WEBPAGE -> {
                val web = UMWeb(shareContent.shareUrl)
                web.title = shareContent.shareTitle //标题
                if (shareContent.type == 1) {
                    web.thumb = UMImage(mContext, shareContent.shareImgUrl)
                } else {
                    web.thumb = UMImage(mContext, R.mipmap.ic_launcher)
                }
                web.description = shareContent.shareDescription

                shareWeb(shareContent, web)
            }
            WECHAT_SHARE_WAY_VIDEO -> {//分享小视频
                val image = UMImage(mContext, shareContent.shareImgUrl)//缩略图
                val video = UMVideo(shareContent.shareUrl)//分享视频地址
                video.title = shareContent.shareTitle//标题
                video.description = shareContent.shareDescription//描述
                video.thumb = image
                shareVideo(shareContent, video)
            }
        }
    }

    //图片类型时分享传入的图片
    fun share2WxCircleImage(shareContent: ShareContent, umImage: UMImage) {
        // Acts only on pictures and uses the caller's UMImage. It sets no platform, closes no
        // dialog and posts no record, so shareContent.sharePlatform must already hold the target.
        when (shareContent.shareType) {
            WECHAT_SHARE_WAY_PICTURE -> shareImage(shareContent, umImage)
        }
    }


    /**
     * 分享音视频
     *
     * @param umVideo
     */
    private fun shareVideo(shareContent: ShareContent, umVideo: UMVideo) {
        // shareVideo, shareImage, sharePicture and shareWeb differ only in the media type; all of
        // them share to the platform stored on the content and report through the common callback.
        ShareAction(mContext)
                .setPlatform(shareContent.sharePlatform)
                .setCallback(shareCallBack)
                .withMedia(umVideo)
                .share()
    }

    /**
     * 分享图片
     *
     * @param uMImage
     */
    private fun shareImage(shareContent: ShareContent, uMImage: UMImage) {
        ShareAction(mContext)
                .setPlatform(shareContent.sharePlatform)
                .setCallback(shareCallBack)
                .withMedia(uMImage)
                .share()
    }

    /**
     * 分享图片
     *
     * @param uMImage
     */
    private fun sharePicture(shareContent: ShareContent, uMImage: UMImage) {
        ShareAction(mContext)
                .setPlatform(shareContent.sharePlatform)
                .setCallback(shareCallBack)
                .withMedia(uMImage)
                .share()
    }

    /**
     * 分享网页
     *
     * @param web
     */
    private fun shareWeb(shareContent: ShareContent, web: UMWeb) {
        ShareAction(mContext)
                .setPlatform(shareContent.sharePlatform)
                .setCallback(shareCallBack)
                .withMedia(web)
                .share()
    }

    /**
     * Every branch except save and cancel dereferences mShareContent with !!, so a click before
     * any show call throws a NullPointerException.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_share_weixin -> {
                share2WX(mShareContent!!, courseId, activityId)
            }
            R.id.ll_share_friends -> {
                share2WxCircle(mShareContent!!, courseId, activityId)
            }
            R.id.baocuntupian -> {
                // If there is no bitmap, nothing is saved, but the dialog still closes.
                if (shareBitmap != null) {
                    BitmapUtil.saveImageToGallery(mContext, shareBitmap!!)
                }
                cancelShare()
            }
            R.id.ll_share_copyLink -> {
                share2CopyLink(mShareContent!!, courseId, activityId)
            }
            R.id.ll_share_qiyeweixing -> {
                share2QiYeWeiXing(mShareContent!!, courseId, activityId)
            }
            R.id.ll_share_proReport -> {
                mShareDialog?.dismiss()
                // If the map has shareType "1", the route gets type 5 and the whole map as JSON
                // under mapDate; otherwise it gets type 1 without the map. Both routes pass
                // sharePictureUrl, courseId, and shareUrl as qrContentUrl.
                if (examCoachMap != null && "1" == examCoachMap!!["shareType"]) {
                    val s1 = Gson().toJson(examCoachMap)
                    Router.with(mContext)
                            .host("app")
                            .path("WxSharePageAty")
                            .putString("shareUrl", mShareContent?.sharePictureUrl)
                            .putString("courseId", mShareContent?.courseId)
                            .putString("qrContentUrl", mShareContent?.shareUrl)
                            .putString("mapDate", s1)
                            .putInt("type", 5)
                            .forward()
                } else {
                    Router.with(mContext)
                            .host("app")
                            .path("WxSharePageAty")
                            .putString("shareUrl", mShareContent?.sharePictureUrl)
                            .putString("courseId", mShareContent?.courseId)
                            .putString("qrContentUrl", mShareContent?.shareUrl)
                            .putInt("type", 1)
                            .forward()
                }
                // Called right after forward so the slide animation applies to the screen that was
                // just routed to.
                mContext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top)
            }
            R.id.tv_share_cancel -> {
                cancelShare()
            }
        }

    }

    /**
     * 制作企业微信链接
     */
    fun share2QiYeWeiXing(shareContent: ShareContent, courseId: Int = 0, activityId: Int = 0) {
        // Builds a WeCom link message from the content's URL, title, description and thumbnail
        // URL; the sendMessage result is logged, and it is null when there is no API object.
        if (UserConfig.getInstance().isLogin) {
            addShareRecord(courseId, activityId)
        }
        mShareDialog?.dismiss()

        val mediaMessage = WWMediaLink()


        mediaMessage.thumbUrl = shareContent.shareImgUrl
        mediaMessage.webpageUrl = shareContent.shareUrl
        mediaMessage.title = shareContent.shareTitle
        mediaMessage.description = shareContent.shareDescription
        mediaMessage.appPkg = mContext.packageName
        mediaMessage.appName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
        mediaMessage.appId = "YOUR_WEWORK_APP_ID"
        mediaMessage.agentId = "YOUR_WEWORK_AGENT_ID"

        LogUtils.i("sendMessage", BaseApplication.iwwapi?.sendMessage(mediaMessage))



    }

    /**
     *  分享复制链接
     */
    fun share2CopyLink(shareContent: ShareContent, courseId: Int = 0, activityId: Int = 0) {
        // Appends "&from=copylink" to shareUrl exactly as it is. Unlike the other targets, it
        // posts no record, leaves the dialog open and does not read courseId or activityId.
        if (CommonUtil.copy2Clipboard(mContext, shareContent.shareUrl + "&from=copylink")) {
            ToastUtils.showShort("复制成功")
        } else {
            ToastUtils.showShort("复制失败，请重试")
        }
    }

    private fun cancelShare() {
        // Only hides the dialog; the instance stays cached and is shown again by the next show
        // call.
        mShareDialog?.dismiss()
    }

    /**
     * Payload passed from callers to the share methods. sharePlatform is var because share2WX and
     * share2WxCircle overwrite it; courseId is a string that newShowPlatformDialog parses; type 1
     * selects shareImgUrl as the webpage thumbnail; sharePictureUrl is read only by the report
     * route.
     */
    data class ShareContent(
            val shareType: Int,// 1，文字 2，图片 3，网页 4，视频
            var sharePlatform: SHARE_MEDIA,// 分享平台
            val shareImgUrl: String = "",// 分享图片地址
            val shareDescription: String,// 分享描述
            val shareTitle: String,//分享标题
            val shareUrl: String = "",// 分享地址
            val shareResource: Int = 0,
            val shareBitmap: Bitmap? = null,
            var courseId: String = "0",
            var sharePictureUrl: String = "",//产品报告单专用字段
            var type: Int = 0,
            var sharelinkImg: String? = null// 分享网页图片
    )
}
