/*
 * Shows the text version of an audio lesson and keeps it in step with the StarrySky player. Each
 * onResume asks the presenter for detail data. The presenter answers through
 * getStudyAbroadVoiceListDetailSuccess, which fills the titles, loads the HTML body into an
 * AgentWeb inside flLayout, and wires the share, upvote and recommendation clicks. A player
 * listener, added in onStart and removed in onStop under one tag, keeps the play icon current and
 * reloads the detail when a track starts. Upvotes go through presenter.giveThumbs and return in
 * getThumbsResult, which flips zdIsCancel.
 */
package com.lanletro.course.course_voice.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.CustomTargetInterface
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.course.CourseVoiceListDetailData
import com.lanletro.course.CourseVoiceListDetailListData
import com.lanletro.course.CourseVoiceThumbResultData
import com.lanletro.course.R
import com.lanletro.course.course_voice.constant.CommonShare
import com.lanletro.course.course_voice.constant.Methods
import com.lanletro.course.course_voice.presenter.StudyAbroadVoicePlayingTextPresenter
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayingTextView
import com.lanletro.course.widget.StuVoiceSharePopWindow
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.request.transition.Transition
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebViewClient
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

class StudyAbroadVoicePlayingTextActivity :
    BaseMvpActivity<StudyAbroadVoicePlayingTextView, StudyAbroadVoicePlayingTextPresenter>(),
    StudyAbroadVoicePlayingTextView {

    private lateinit var mContext: Context

    private lateinit var mAgentWeb: AgentWeb

    private lateinit var webView: WebView

    /**
     * Starts as an empty string. onResume passes it with !!, so it must never be set to null
     * before the activity resumes.
     */
    private var itemDataId: String? = ""

    private var stuId: String? = null
    private var shareImgUrl: String? = ""//分享的图片

    /**
     * Upvote state of the loaded item: "2" means already upvoted, and any other value means not
     * upvoted. It is set from ZD_IS_UPVOTE on each load and flipped by getThumbsResult.
     */
    private var zdIsCancel: String? = ""//1是可以点赞,2是取消点赞

    /**
     * The share picture with the QR code drawn onto it, built in getShareImage and handed to the
     * share popup.
     */
    internal var bitmapShare: Bitmap? = null
    /**
     * Nullable, and only reached through ?., so while it is null getShareImage just skips the
     * dialog.
     */
    internal var mLoadingDialog3: BLLoadingDialog? = null
    internal var mPopWindow: StuVoiceSharePopWindow? = null
    internal lateinit var stuVoiceShare: RelativeLayout

    private lateinit var playingTitle: TextView
    private lateinit var playingTitleLittle: TextView
    private var content: TextView? = null
    private var playingTitleLittle2: TextView? = null
    private var albumTitle: TextView? = null
    private lateinit var playPauseBtnPlayingText: ImageView
    private lateinit var imageCover: ImageView
    private lateinit var dianzanRl: RelativeLayout
    private lateinit var thumbsImg: ImageView
    private lateinit var dianzanNum: TextView
    private lateinit var updateNumText: TextView
    private lateinit var imgChange1: ImageView
    private lateinit var imgChange2: ImageView
    private var rlRecommend: LinearLayout? = null
    private lateinit var flLayout: FrameLayout
    private var toAllCourseRl: RelativeLayout? = null
    private var stuVoiceBack: RelativeLayout? = null

    /**
     * ID of the item last loaded, kept as text. It is null until the first detail success, and it
     * is used both for upvotes and for the reload on PLAYING.
     */
    var knowledgeId: String? = null

    override fun initView() {
        super.initView()
        stuVoiceShare = findViewById(R.id.stu_voice_share)
        playingTitle = findViewById(R.id.playing_title)
        playingTitleLittle = findViewById(R.id.playing_title_little)
        playPauseBtnPlayingText = findViewById(R.id.play_pause_btn_playing_text)
        imageCover = findViewById(R.id.image_cover)
        dianzanRl = findViewById(R.id.dianzan_rl)
        thumbsImg = findViewById(R.id.thumbs_img)
        dianzanNum = findViewById(R.id.dianzan_num)
        updateNumText = findViewById(R.id.update_num_text)
        imgChange1 = findViewById(R.id.img_change_1)
        imgChange2 = findViewById(R.id.img_change_2)
        rlRecommend = findViewById(R.id.rl_recommend)
        flLayout = findViewById(R.id.fl_layout)
        toAllCourseRl = findViewById(R.id.to_all_course_rl)
        mPopWindow = StuVoiceSharePopWindow(this)
        mPopWindow?.setOnClickItemListener(object : StuVoiceSharePopWindow.OnClickItemListener {
            override fun onFriendCircleClick() {
                CommonShare.wxShareCircleImage(this@StudyAbroadVoicePlayingTextActivity, SHARE_MEDIA.WEIXIN_CIRCLE, bitmapShare)
            }

            override fun onFriendShareClick() {
                CommonShare.wxShareCircleImage(this@StudyAbroadVoicePlayingTextActivity, SHARE_MEDIA.WEIXIN, bitmapShare)
            }

            override fun onSavePictureClick() {
                if (bitmapShare != null) {
                    BitmapUtils.saveImageToGallery(this@StudyAbroadVoicePlayingTextActivity, bitmapShare!!)
                    mPopWindow?.dismiss()
                }
            }
        })
        initData()
        initMusicData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        mContext = this
        itemDataId = intent.getStringExtra("itemIndex")
        Log.e("TAG", "initView: ====播放文字页面收到的id============$itemDataId")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so titles, counts and upvote state are refetched
        // each time, not just once.
        mPresenter?.getDetailData(itemDataId!!)
    }

    /**
     * The icon follows the player state when this is set up. A click pauses only if playing and
     * resumes only if paused, so in any other player state a click changes nothing.
     */
    private fun initMusicData() {
        val isPlaying = StarrySky.with().isPlaying()
        if (isPlaying) {
            playPauseBtnPlayingText.setImageResource(R.mipmap.zanting)
        } else {
            playPauseBtnPlayingText.setImageResource(R.mipmap.audio_play)
        }
        playPauseBtnPlayingText.setOnClickListener {
            val isPlaying2 = StarrySky.with().isPlaying()
            if (isPlaying2) {
                StarrySky.with().pauseMusic()
                playPauseBtnPlayingText.setImageResource(R.mipmap.audio_play)
            } else {
                if (StarrySky.with().isPaused()) {
                    //恢复播放
                    StarrySky.with().restoreMusic()
                    playPauseBtnPlayingText.setImageResource(R.mipmap.zanting)
                    //本地SP存储播放页面是否展示浮标 true就是展示
                    SPUtils.getInstance().put("isShowPlayingFloat",true)
                }
            }
        }

    }

    /**
     * Paired with onStop: the same tag "PlayingTextActivity" is used to add and remove the
     * listener, so the views are only touched while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        //添加播放监听器
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {//播放状态改变
                // Stages are compared as plain strings, and any stage other than these two is
                // ignored.
                when (stage.stage) {
                    "PLAYING" -> { //播放中
                        playPauseBtnPlayingText.setImageResource(R.mipmap.zanting)
                        StarrySky.with().getNowPlayingSongInfo()?.let {
                            playingTitleLittle.text = it.songName
                            // Reloads the detail of the now-playing track. Without its dataId this
                            // falls back to knowledgeId, which is null before the first detail load.
                            val nowId = it.headData?.get("dataId")
                            if (nowId != null) itemDataId = nowId
                            val reloadId = nowId ?: knowledgeId
                            if (reloadId != null) {
                                mPresenter?.getDetailData(reloadId)
                            }
                        }
                    }
                    "PAUSE" -> { //已暂停
                        playPauseBtnPlayingText.setImageResource(R.mipmap.audio_play)
                    }
                }
            }
        }, "PlayingTextActivity")
    }

    override fun onStop() {
        super.onStop()
        //移除播放监听器
        StarrySky.with().removePlayerEventListener("PlayingTextActivity")
    }

    /**
     * State and count change only when status is "1". For example, with zdIsCancel "2" a success
     * sets it to "1", shows the plain icon and shows the server's new total. The loading dialog is
     * dismissed whatever the status.
     */
    override fun getThumbsResult(thumbsResult: CourseVoiceThumbResultData) {
        if ("1" == thumbsResult.status) {
            if ("2" == zdIsCancel) {//取消点赞
                zdIsCancel = "1"
                thumbsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.dianzan))
            } else {
                zdIsCancel = "2"
                thumbsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.yidianzan))
            }
            dianzanNum.text = thumbsResult.knowledgeGiveThumbsTotal
        }
        dismissLoadingDialog()
    }

    /**
     * Only the first introduce entry is shown. An empty list returns at once, leaving the views
     * and click listeners as they were and skipping the recommendation images too.
     */
    override fun getStudyAbroadVoiceListDetailSuccess(detailData: CourseVoiceListDetailListData) {
        val listDatas: List<CourseVoiceListDetailData> =
            detailData.introduce
        if (listDatas.isEmpty()) return
        val itemData = listDatas[0]
        playingTitle.text = itemData.TITLE

        //接入html
        if (::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onDestroy()
        flLayout.removeAllViews()
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(flLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .createAgentWeb()
                .ready()
                .get()
        val webSettings: WebSettings = mAgentWeb.agentWebSettings.webSettings
        webSettings.javaScriptEnabled = true
        mAgentWeb.clearWebCache()
        //将文字解码显示
        mAgentWeb.urlLoader.loadData(itemData.CONTENT[0].content, "text/html", "utf-8")
        playingTitleLittle.text = itemData.TITLE
        val dianzanNumber = itemData.NUMBER_UPVOTE.toString()
        dianzanNum.text = dianzanNumber

        // The update count comes from shared preferences under "updatedNumber", not from this
        // response.
        val updatedNumber = "已更新" + SPUtils.getInstance().getString("updatedNumber") + "期"
        updateNumText.text = updatedNumber

        shareImgUrl = itemData.SHARE_PICTURE
        zdIsCancel = itemData.ZD_IS_UPVOTE

        if ("2" == zdIsCancel) {//已点赞
            thumbsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.yidianzan))
        } else {
            thumbsImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.dianzan))
        }
        // Sharing needs a logged-in user. With an empty userId the login route opens; otherwise
        // the id is kept in stuId for the share link.
        stuVoiceShare.setOnClickListener {
            if (itemDataId != null) {
                // 分享
                if (CommonUtil.stringIsNull(UserConfig.getInstance().userId)) {
                    Router.with(mContext).host("login").path("main")
                        .forward()
                } else {
                    stuId = UserConfig.getInstance().userId
                    getShareImage()
                }
            }
        }
        imageCover.loadImageForth(itemData.BG_PICTURE, R.drawable.default_16_9)
        knowledgeId = itemData.ID.toString()
        // The value sent is the opposite of the current state: when upvoted ("2") it sends "1",
        // otherwise "2". The dialog shown here is closed in getThumbsResult.
        dianzanRl.setOnClickListener {
            val userId = UserConfig.getInstance().userId
            if (userId.isNotEmpty()) {
                showLoadingDialog("请稍后...")
                mPresenter?.giveThumbs(
                    itemData.productId,
                    userId,
                    knowledgeId!!,
                    if ("2" == zdIsCancel) "1" else "2"
                )
            } else {
                Router.with(mContext).host("login").path("main")
                    .forward()
            }
        }
        // The detail response's recommend list fills the same bottom images as
        // getRecommendDataSuccess.
        val recommendList = detailData.recommend
        setBottomImageData(recommendList)
    }

    override fun getRecommendDataSuccess(
        recommendLists: List<RecommendItemData>
    ) {
        Log.e("TAG", "getRecommendDataSuccess: $recommendLists")
        setBottomImageData(recommendLists)
    }

    /**
     * At least two items are needed; with fewer, the previous images and listeners stay. typeid is
     * parsed with toInt only when clicked, so it must hold digits.
     */
    private fun setBottomImageData(recommendLists: List<RecommendItemData>) {
        if (recommendLists.size < 2) return
        CommenOpenUtil.setGlideUrl(this, imgChange1, recommendLists[0].F_MONGOID)
        CommenOpenUtil.setGlideUrl(this, imgChange2, recommendLists[1].F_MONGOID)
        imgChange1.setOnClickListener {
            Methods.go2Other(
                this@StudyAbroadVoicePlayingTextActivity,
                recommendLists[0].typeid.toInt(),
                recommendLists[0].E_P_ID
            )
        }
        imgChange2.setOnClickListener {
            Methods.go2Other(
                this@StudyAbroadVoicePlayingTextActivity,
                recommendLists[1].typeid.toInt(),
                recommendLists[1].E_P_ID
            )
        }
    }

    override fun createPresenter(): StudyAbroadVoicePlayingTextPresenter {
        return StudyAbroadVoicePlayingTextPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_study_abroad_playing_text
    }

    /**
     * Builds the share image from the now-playing song's headData, not from the loaded page. Both
     * dataId and sharePicture must be present, and nothing is loaded otherwise.
     */
    private fun getShareImage() {
        mLoadingDialog3?.show()
        // Local copy so the async callback uses the id as it was when the click happened.
        val stuId = stuId
        val dataId = StarrySky.with().getNowPlayingSongInfo()?.headData?.get("dataId")
        val sharePicture = StarrySky.with().getNowPlayingSongInfo()?.headData?.get("sharePicture")
        if(dataId!=null && sharePicture!=null){
            CommenOpenUtil.setCustomTargetGlideUrl(this, sharePicture, object :
                CustomTargetInterface {
                override fun onLoadClearedInterface(placeholder: Drawable?) {
                    LogUtils.e("onLoadClearedInterface")
                }

                override fun onLoadFailedInterface(errorDrawable: Drawable?) {
                    LogUtils.e("onLoadFailedInterface")
                }

                override fun onResourceReadyInterface(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The link carries dataId and the user id twice, and is encoded as a QR code
                    // at size 100.
                    val shareUrl = "https://m.course.example/geek/lxsound?id=" + dataId + "&userId=" + stuId + "&sourceStudent=" + stuId
                    val bitmap =
                        CommenOpenUtil.createQcode(this@StudyAbroadVoicePlayingTextActivity, shareUrl, 100)
                    // Scaled to a 100dp square. At 3x density that is 300×300 px.
                    val bitmaptemp =
                        BitmapUtils.zoomImg(bitmap, CommonUtil.dp2px(100f), CommonUtil.dp2px(100f))

                    // Puts the QR 40 px from the right edge and 70 px from the bottom. For a
                    // 750×1334 picture with a 300 px QR, x = 750 − 340 = 410 and y = 1334 − 370 =
                    // 964.
                    bitmapShare = BitmapUtil.merge2Bitmap(
                        resource,
                        bitmaptemp!!,
                        (resource.width - (bitmaptemp.width + 40)).toFloat(),
                        (resource.height - (bitmaptemp.height + 70)).toFloat()
                    )
                    if (mPopWindow != null) {
                        mPopWindow!!.show(this@StudyAbroadVoicePlayingTextActivity.stuVoiceShare, bitmapShare)
                    }
                    mLoadingDialog3?.dismiss()

                }
            })
        } else {
            mLoadingDialog3?.dismiss()
        }

    }

    /**
     * Sets up the plain webView to fit the page width without zoom buttons and without caching,
     * then loads the wrapped body with a null base URL.
     */
    private fun initWebView(mDesr: String) {
        val mWebSettings = webView.settings
        mWebSettings.useWideViewPort = true//将图片调整到适合webview的大小
        mWebSettings.domStorageEnabled = true
        //适应内容大小
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.builtInZoomControls = false // 不显示缩放按钮
        mWebSettings.defaultTextEncodingName = "UTF-8"
        mWebSettings.blockNetworkImage = false
        mWebSettings.displayZoomControls = false
        webView.loadDataWithBaseURL(null, getHtmlData(mDesr), "text/html", "UTF-8", null)

    }

    /**
     * Wraps a body fragment in a page whose viewport matches the device width and whose images are
     * capped at 100% width, so wide images scale down instead of scrolling sideways.
     */
    private fun getHtmlData(bodyHTML: String): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>$bodyHTML</body></html>"
    }

    /**
     * Declared as a property, so it already exists when the AgentWeb builder takes it on the first
     * load. It turns JavaScript on at both the start and the end of every page.
     */
    val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            view.settings.setJavaScriptEnabled(true)
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            view.settings.setJavaScriptEnabled(true)
            super.onPageStarted(view, url, favicon)
        }
    }

    override fun onDestroy() {
        LogUtils.e("ondestroy===")
        super.onDestroy()
        // Destroys the AgentWeb of the last detail load and clears it from flLayout.
        if (::mAgentWeb.isInitialized) mAgentWeb.webLifeCycle.onDestroy()
        flLayout.removeAllViews()
    }
}
