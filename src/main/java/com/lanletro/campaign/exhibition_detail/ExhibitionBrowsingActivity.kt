/*
 * Loads the image whose URL arrives in the launching intent, shows it at full screen width, then
 * builds a QR code of the share link and draws it into the image's bottom-right corner. Glide
 * delivers the decoded image to customTarget, which displays it at once and starts a coroutine
 * that calls createCodeBitmap. The merged result is stored in bitmap and shown in place of the
 * original. The title bar's right view opens a share dialog that sends whatever bitmap holds at
 * the moment of the tap.
 */
package com.lanletro.campaign.exhibition_detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.LinearLayout
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.statusLightModel
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.campaign.R
import com.lanletro.campaign.extension.mergeBitmap2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_exhibition_broesing.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExhibitionBrowsingActivity : BaseActivity() {


    private var shareUrl = "https://m.campaign.example/geek/appRegister?userId="
    /**
     * Merged image (original plus QR code), assigned from the background coroutine; it stays null
     * until the merge finishes, so a share tapped earlier carries null.
     */
    var bitmap: Bitmap? = null

    private var mergeJob: Job? = null

    companion object {
        const val INTENT_URL = "intent.string.url"
        /**
         * The URL is stored under INTENT_URL and read back by showImage when the view is
         * initialised.
         */
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, ExhibitionBrowsingActivity::class.java)
            intent.putExtra(
                INTENT_URL,
                url
            )
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //透明状态栏
        transparentStatusBar()
        //状态栏字体颜色
        statusLightModel()
    }

    override fun onDestroy() {
        mergeJob?.cancel()
        super.onDestroy()
    }

    override fun attachLayoutRes(): Int = R.layout.activity_exhibition_broesing

    override fun initView() {
        showImage()

        titleBar.right
        // Reads bitmap at tap time rather than when the listener is set, so the share picks up the
        // merged image once it exists.
        titleBar.rightView.onClick {
            ShareUtil(this@ExhibitionBrowsingActivity)
                .showPlatformDialog(ShareUtil.ShareContent(
                    2, SHARE_MEDIA.WEIXIN_CIRCLE,
                    shareUrl,
                    "分享图片",
                    "", "", 0,
                    bitmap))
        }
        titleBar.setTitleText(getString(R.string.activity_detail))
        // The status bar is transparent and content draws beneath it, so the status bar height is
        // added as top padding to keep the title below it.
        titleBar.setPadding(
            titleBar.paddingStart,
            BarUtils.getStatusBarHeight(),
            titleBar.paddingRight,
            titleBar.paddingBottom
        )
    }

    private fun showImage() {
        val url = intent.getStringExtra(INTENT_URL)
        Glide.with(this)
            .asBitmap().load(url).into(customTarget)
    }

    /**
     * A property initializer, so it is already assigned when initView calls showImage, even though
     * it is declared further down.
     */
    private var customTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            // Height is scaled so the image fills the screen width at its own aspect ratio, e.g. a
            // 1080 px screen with an 800×1200 image gives 1080 × 1.5 = 1620 px.
            val height = ScreenUtils.getScreenWidth() * (resource.height.toFloat() / resource.width)
            ivImage.layoutParams =
                LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(),
                    height.toInt()
                )
            ivImage.setImageBitmap(resource)
            // Merge the QR code into the image off the main thread, then show the result
            mergeJob?.cancel()
            mergeJob = GlobalScope.launch {
                // Runs off the main thread; the views are only touched inside runOnUiThread below.
                bitmap = createCodeBitmap(resource)
                runOnUiThread {
                    if (isDestroyed) return@runOnUiThread
                    bitmap?.let {
                        // mergeBitmap2 keeps the background's size, so this height equals the one
                        // computed for the original image.
                        val height = ScreenUtils.getScreenWidth() * (it.height.toFloat() / it.width)
                        ivImage.layoutParams =
                            LinearLayout.LayoutParams(
                                ScreenUtils.getScreenWidth(),
                                height.toInt()
                            )
                        ivImage.setImageBitmap(it)
                    }
                }
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Merges a QR code that encodes shareUrl into the given image.
     */
    suspend fun createCodeBitmap(resource: Bitmap): Bitmap {
        return resource.mergeBitmap2(
            CommenOpenUtil.createQcode(this, shareUrl)
        )
    }
}
