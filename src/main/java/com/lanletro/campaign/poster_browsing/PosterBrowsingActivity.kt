/*
 * Pages through event posters and shares the one in view. createIntent carries the list and a
 * start index, and initView attaches the adapter to viewPager and jumps to that index without
 * animation. Tapping the title bar's right view runs shareImage, which loads the current poster as
 * a Bitmap and merges a QR code for shareUrl in a coroutine. It then returns to the UI thread to
 * open the share dialog with the merged image. Failed or cleared loads are only logged.
 */
package com.lanletro.campaign.poster_browsing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.CustomTargetInterface
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.statusLightModel
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.campaign.R
import com.lanletro.campaign.campaign_center.EventPosterModel
import com.lanletro.campaign.extension.mergeBitmap2
import com.bumptech.glide.request.transition.Transition
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_poster_browsing.*
import java.io.Serializable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PosterBrowsingActivity : BaseActivity() {
    private var index = 0
    private var list: List<EventPosterModel>? = null
    private var adapter: PosterBrowsingAdapter? = null
    private var shareJob: Job? = null
    /**
     * Used both as the link in the share content and as the text encoded into the QR code, so
     * changing it changes both.
     */
    var shareUrl = "https://m.poster.example/geek/appRegister?userId="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar(this)
        statusLightModel(this)
    }

    override fun onDestroy() {
        shareJob?.cancel()
        super.onDestroy()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_poster_browsing
    }

    override fun initView() {
        // Defaults to 0 when the extra is absent.
        index = intent.getIntExtra(INTENT_INDEX, 0)
        if (intent.getSerializableExtra(INTENT_LIST) != null) {
            list = intent.getSerializableExtra(INTENT_LIST) as List<EventPosterModel>

            if (null != list) {
                adapter = PosterBrowsingAdapter(this@PosterBrowsingActivity, list!!)

                viewPager.adapter = adapter

                // An index at or past the list size leaves the pager on its first page; with a
                // null list the bound is 0, so no jump happens.
                if (index < (list?.size ?: 0)) viewPager.setCurrentItem(index, false)
            }
        }
        titleBar.setTitleText(getString(R.string.activity_detail))
        // Push the title bar below the transparent status bar
        titleBar.setPadding(titleBar.paddingStart, BarUtils.getStatusBarHeight(), titleBar.paddingRight, titleBar.paddingBottom)

        titleBar.rightView.onClick {
            shareImage()
        }

    }

    private fun shareImage() {
        // Uses the page currently shown rather than the start index. If no adapter was set,
        // posterModel is null, the URL is null, and the isEmpty check stops the share.
        val posterModel = adapter?.getItem(viewPager.currentItem)
        val url = posterModel?.EVENT_POSTER
        if (!TextUtils.isEmpty(url))
            CommenOpenUtil.setCustomTargetGlideUrl(this@PosterBrowsingActivity, url!!, object : CustomTargetInterface {
                override fun onResourceReadyInterface(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The merge runs off the main thread; the job is cancelled in onDestroy.
                    shareJob?.cancel()
                    shareJob = GlobalScope.launch {
                        val result = createCodeBitmap(resource)

                        // The share dialog is built and shown on the UI thread, so the work
                        // switches back here after the merge.
                        runOnUiThread {
                            if (isFinishing || isDestroyed) return@runOnUiThread
                            val share = ShareUtil.ShareContent(2, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, "分享图片", "", "", 0, result)
                            ShareUtil(this@PosterBrowsingActivity).showPlatformDialog(share)
                        }
                    }


                }

                override fun onLoadFailedInterface(errorDrawable: Drawable?) {
                    LogUtils.i("onLoadFailedInterface")
                }

                override fun onLoadClearedInterface(placeholder: Drawable?) {
                    LogUtils.i("onLoadClearedInterface")
                }
            })
    }

    // Merges the poster with a QR code for the share link
    suspend fun createCodeBitmap(resource: Bitmap) : Bitmap{

       // Generates a fresh QR code on every share instead of reusing the adapter's qrCode.
       return resource.mergeBitmap2( CommenOpenUtil.createQcode(this, shareUrl) )


    }

    companion object {
        const val INTENT_INDEX = "intent.int.index"
        const val INTENT_LIST = "intent.list"

        /**
         * The extras written here are the ones initView reads back: the index under INTENT_INDEX
         * and the list under INTENT_LIST.
         */
        fun createIntent(context: Context, list: List<EventPosterModel>, index: Int): Intent {
            return Intent(context, PosterBrowsingActivity::class.java).apply {
                putExtra(INTENT_INDEX, index)
                putExtra(INTENT_LIST, list as Serializable)

            }
        }
    }
}
