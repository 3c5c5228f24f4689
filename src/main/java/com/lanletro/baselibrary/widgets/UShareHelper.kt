/*
 * Collects web-link or mini-program share content, lets the user pick a target from a bottom
 * sheet, and hands the content to a Umeng ShareAction whose callback reports the outcome in a
 * toast. shareWeb saves its arguments in the helper's fields and shows the dialog. A tap in the
 * dialog then reaches shareMediaTo, which reads those fields back, so what gets shared is whatever
 * the most recent share call saved. shareWxMin saves the same fields plus the mini-program path
 * and id, skips the dialog and goes straight to WEIXIN. The host activity forwards
 * onActivityResult and calls release through this helper.
 */
package com.lanletro.baselibrary.widgets

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

class UShareHelper(private val activity: AppCompatActivity) : View.OnClickListener {

    /**
     * Selects which media object shareMediaTo builds from the saved fields.
     */
    private enum class ShareType {
        WEB,
        MIN
    }

    private var mShareDialog: BottomSheetDialog? = null
    private var mShareUrl: String = ""
    private var mShareTitle: String = ""
    private var mShareDesc: String = ""
    private var mMinPath: String = ""
    private var mMinId: String = ""
    /**
     * Both public share calls assign this before any media object is built from it.
     */
    private lateinit var mShareThumb: UMImage
    /**
     * Built once per helper from a drawable resource and used when a caller passes no thumbnail.
     */
    private val defaultThumb = UMImage(activity, R.drawable.default_share_icon)
    /**
     * Filled lazily by getShareListener, so every share reuses one callback object.
     */
    private var mShareListener: UMShareListener? = null
    private var mShareType: ShareType = ShareType.WEB

    fun shareWeb(url: String, title: String, desc: String, thumb: UMImage = defaultThumb) {
        mShareType = ShareType.WEB
        mShareUrl = url
        mShareTitle = title
        mShareDesc = desc
        mShareThumb = thumb
        showPlatformDialog()
    }

    /**
     * Unlike shareWeb, this shows no platform dialog and sends the card straight to
     * SHARE_MEDIA.WEIXIN. mMinPath and mMinId stay set afterwards, but WEB shares never read them.
     */
    fun shareWxMin(url: String, title: String, desc: String, minPath: String, minId: String, thumb: UMImage = defaultThumb) {
        mShareType = ShareType.MIN
        mShareUrl = url
        mShareTitle = title
        mShareDesc = desc
        mShareThumb = thumb
        mMinPath = minPath
        mMinId = minId
        share2Weixin()
    }

    private fun showPlatformDialog() {
        // The sheet is inflated and wired only on first use and then reused. Each of its buttons
        // routes to this helper's onClick.
        if (mShareDialog == null) {
            val view = View.inflate(activity, R.layout.layout_share, null)
            view.findViewById<View>(R.id.ll_share_weixin).onClick(this)
            view.findViewById<View>(R.id.ll_share_friends).onClick(this)
            view.findViewById<View>(R.id.ll_share_qq).onClick(this)
            view.findViewById<View>(R.id.ll_share_qq_zone).onClick(this)
            view.findViewById<View>(R.id.tv_share_cancel).onClick(this)
            mShareDialog = BottomSheetDialog(activity, R.style.BottomEnterDialogStyle).apply {
                setContentView(view)
            }
        }
        mShareDialog?.show()
    }

    // 分享
    override fun onClick(v: View) {
        // Dismissing first applies to every button, so tv_share_cancel, which matches no branch
        // below, only closes the sheet.
        cancelShare()
        when (v.id) {
            R.id.ll_share_weixin -> // 微信好友
                share2Weixin()
            R.id.ll_share_friends -> // 微信朋友圈
                share2Friends()
            R.id.ll_share_qq -> // QQ分享
                share2QQ()
            R.id.ll_share_qq_zone -> // QQ空间分享
                share2QQZone()
        }
    }

    private fun share2Weixin() {
        shareMediaTo(SHARE_MEDIA.WEIXIN)
    }

    private fun share2Friends() {
        shareMediaTo(SHARE_MEDIA.WEIXIN_CIRCLE)
    }

    private fun share2QQ() {
        shareMediaTo(SHARE_MEDIA.QQ)
    }

    private fun share2QQZone() {
        shareMediaTo(SHARE_MEDIA.QZONE)
    }

    private fun cancelShare() {
        mShareDialog?.dismiss()
    }

    private fun shareMediaTo(platform: SHARE_MEDIA) {
        // Media, platform and callback are assembled only inside the block handed to
        // runWithPermissions, so the saved fields are read when that block runs.
        runWithPermissions(activity, Permission1Util.obtainPermissions()){
            val shareAction = ShareAction(activity)
            when (mShareType) {
                ShareType.WEB -> shareAction.withMedia(createWebMedia())
                ShareType.MIN -> shareAction.withMedia(createMinMedia())
            }
            shareAction.setPlatform(platform)
            shareAction.setCallback(getShareListener())
            shareAction.share()
        }
    }

    private fun createWebMedia(): UMWeb = UMWeb(mShareUrl).apply {
        setTitle(mShareTitle)
        description = mShareDesc
        setThumb(mShareThumb)
    }

    /**
     * mShareUrl goes to UMMin's constructor, and userName receives the mini-program id passed to
     * shareWxMin.
     */
    private fun createMinMedia(): UMMin = UMMin(mShareUrl).apply {
        setThumb(mShareThumb)
        title = mShareTitle
        description = mShareDesc
        path = mMinPath
        userName = mMinId
    }

    /**
     * Returns the cached listener, or creates one and stores it through also. Its onResult,
     * onError and onCancel each show a toast that names the platform.
     */
    private fun getShareListener(): UMShareListener = mShareListener ?: object : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA?) {
            toast(share_media, "分享成功啦")
        }

        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
            toast(share_media, "分享失败了")
            throwable?.printStackTrace()
        }

        override fun onCancel(share_media: SHARE_MEDIA?) {
            toast(share_media, "分享取消")
        }

        override fun onStart(share_media: SHARE_MEDIA?) {}
    }.also { mShareListener = it }

    private fun toast(shareMedia: SHARE_MEDIA?, msg: String) {
        var text = ""
        // Only the four platforms this helper offers get a name. Null or any other value leaves
        // text empty, so the toast shows the message alone.
        when (shareMedia) {
            SHARE_MEDIA.WEIXIN -> text = "微信"
            SHARE_MEDIA.WEIXIN_CIRCLE -> text = "朋友圈"
            SHARE_MEDIA.QQ -> text = "QQ"
            SHARE_MEDIA.QZONE -> text = "QQ 空间"
            else -> {
            }
        }
        ToastUtils.showShort(text + msg)
    }

    fun release() {
        UMShareAPI.get(activity).release()
    }

    // 留给有些回调需要在Activity里处理时调用
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }
}
