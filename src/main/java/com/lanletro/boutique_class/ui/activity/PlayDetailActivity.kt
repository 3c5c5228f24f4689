/*
 * Shows one lesson's video, with an audio-only mode, the lesson description, a like toggle and a
 * share-image action. initView reads the intent extras, asks the presenter for details and starts
 * getVideoThumb. That method extracts a cover frame on a background thread and only then calls
 * initVideo on the UI thread, so the player is wired up after the thumbnail attempt finishes.
 * Tapping the player's audio button goes through onClick to initAudio, which binds AudioService; a
 * handler loop then refreshes the audio controls every 100 ms. The like state is kept locally and
 * sent, along with play progress, only on back press.
 */
package com.lanletro.boutique_class.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import java.net.URLEncoder

import androidx.core.content.res.ResourcesCompat

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.WaitDialog
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.PlayDetailBean
import com.lanletro.boutique_class.presenter.PlayDetailPresenter
import com.lanletro.boutique_class.presenter.view.PlayDetailView
import com.lanletro.boutique_class.ui.service.AudioService
import com.lanletro.boutique_class.widget.SimpleVideoPlayer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_play_detail.*

class PlayDetailActivity : BaseMvpActivity<PlayDetailView, PlayDetailPresenter>(),
    PlayDetailView, View.OnClickListener {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_play_detail
    }

    override fun createPresenter(): PlayDetailPresenter {
        return PlayDetailPresenter()
    }

    // Registered in initVideo as the player's audio-button listener. Without an mp3 URL it only
    // shows a toast; otherwise it pauses and hides the video, shows the audio panel and starts
    // audio through initAudio.
    override fun onClick(v: View?) {
        if (audioUrl.isEmpty()) {
            ToastUtils.showShort("无有效音频链接")
            return
        }
        detail_player.onVideoPause()
        detail_player.visibility = View.GONE
        rlAudio.visibility = View.VISIBLE
        initAudio(audioUrl)
    }

    // Runs only from getVideoThumb's UI callback, so thempPic already holds either the extracted
    // frame or null. The playVideo listener switches back from audio to video by pausing the audio
    // service and swapping which panel is visible.
    private fun initVideo(url: String) {
        if (audioUrl.isEmpty()) {
            detail_player.setPlayAudioButtonGone()
        }
        detail_player.setPlayAudioClickListener(this)
        playVideo.setOnClickListener {
            audioService?.pause()
            detail_player.visibility = View.VISIBLE
            rlAudio.visibility = View.GONE
        }
        ivBack.setOnClickListener {
            playVideo.performClick()
        }

        val imageView = ImageView(this)
        //加载封面图片
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Uses the extracted frame when there is one, loaded by Glide as a Bitmap with the 16:9
        // placeholder; otherwise it uses the static placeholder.
        if (thempPic != null) {
            Glide.with(this)
                .asBitmap()
                .load(thempPic)
                .placeholder(R.drawable.default_16_9)
                .into(imageView)
        } else {
            imageView.setImageResource(R.drawable.default_16_9)
        }

        detail_player.titleTextView.visibility = View.VISIBLE

        detail_player.thumbImageView = imageView

        // Resume position comes from the USERTIME extra, which defaults to 0 when missing, so
        // playback then starts from the beginning.
        detail_player.setSeekOnStart(USERTIME)

        // onBackPressed and onDestroy read this lateinit property only once initVideo has set it;
        // before that both skip it.
        orientationUtils = OrientationUtils(this, detail_player)

        detail_player.setUrlAndTitle(url, true, "")

        //设置返回键
        detail_player.backButton.visibility = View.GONE

        detail_player.isNeedLockFull = true

        //设置全屏按键功能
        detail_player.fullscreenButton.setOnClickListener {
            // resolveByClick flips the orientation, and screenType then picks the layout. In
            // landscape it hides the action bar and top bar, shows the back button and fills the
            // parent. In portrait it restores them with a 200 dp height. Reassigning layoutParams
            // makes the player re-lay out.
            orientationUtils.resolveByClick()
            val layoutParams = detail_player.layoutParams
            if (orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                CommonUtil.hideSupportActionBar(this, true, true)
                detail_player.backButton.visibility = View.VISIBLE
                ll_top.visibility = View.GONE
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                detail_player.backButton.visibility = View.GONE
                ll_top.visibility = View.VISIBLE
                CommonUtil.showSupportActionBar(this, true, true)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = dp2px(200f)
            }
            detail_player.layoutParams = layoutParams
        }

        detail_player.setIsTouchWiget(true)

        //设置返回按键功能
        detail_player.backButton.setOnClickListener {
            // Routes through onBackPressed so that, in landscape, the first press only leaves
            // fullscreen.
            onBackPressed()
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }

        // When the video completes, the presenter records that this catalogueId has been finished.
        detail_player.setCompletionListener(object : SimpleVideoPlayer.OnPlayFinish{
            override fun playFinish() {
                mPresenter?.updatePlayFinish(catalogueId)
            }

        })

    }

    // audioService is the instance the bound service hands out; taps before the binding do nothing.
    // The service is bound once, on the first switch to audio, and unbound in onDestroy.
    private fun initAudio(audioUrl: String) {
        if (conn != null) return
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                //当Service服务绑定成功之后就会执行这个方法
                val binder = service as AudioService.MyBinder
                audioService = binder.getService(audioUrl)
                audioService?.mediaPlayer?.setOnCompletionListener {
                    mPresenter?.updatePlayFinish(catalogueId)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                //当Service服务断开时才会执行此方法
                audioService = null
            }
        }
        //通过bindService()来绑定一个Service
        bindService(Intent(this, AudioService::class.java), conn, Context.BIND_AUTO_CREATE)
        this.conn = conn
        // Besides toggling playback, each tap posts runnable, which starts the refresh loop that
        // then reschedules itself.
        playOrPause.setOnClickListener {
            audioService?.playOrPause()
            handler.post(runnable)
        }
        fast_reverse.setOnClickListener {
            audioService?.fastReverse()
        }
        fast_forward.setOnClickListener {
            audioService?.fastForward()
        }
    }


    // The no-argument Handler binds to the looper of the constructing thread, which is the main
    // thread because fields are initialised during activity construction.
    private val handler = Handler()
    // Assigned in initAudio and cleared on service disconnect; every use goes through a safe call.
    var audioService: AudioService? = null
    private var conn: ServiceConnection? = null


    var catalogueId = ""
    var videoUrl = ""
    var audioUrl = ""
    var productId = ""
    var title = ""
    var sharePic = ""
    // isLike is the state shown on screen and mLike is the server's value. onBackPressed sends an
    // update only when the two differ.
    var isLike = false
    var mLike = false
    lateinit var orientationUtils: OrientationUtils
    var likeNum = 0
    lateinit var waitDialog: WaitDialog
    var USERTIME: Long = 0
    // Written by the thumbnail thread and read by initVideo only after runOnUiThread hands control
    // back.
    var thempPic: Bitmap? = null
    // The extras must be read before the presenter call and the thumbnail start, because both
    // depend on catalogueId and videoUrl. The like label shows 0 until getDetailSuccess replaces
    // likeNum.
    override fun initView() {
        super.initView()
        tvLikeNum.text = Html.fromHtml("<font color='red'>${likeNum}人</font>已赞赏")
        catalogueId = intent.getStringExtra("catalogueId") ?: ""
        videoUrl = intent.getStringExtra("mp4Url") ?: ""
        audioUrl = intent.getStringExtra("mp3Url") ?: ""
        USERTIME = intent.getLongExtra("USERTIME", 0L)
        productId = intent.getStringExtra("productId") ?: ""
        title = intent.getStringExtra("title") ?: ""
        sharePic = intent.getStringExtra("sharePic") ?: ""
        tv_title.text = title
        mPresenter?.getPlayDetail(catalogueId)
        getVideoThumb(videoUrl)

        // This only changes local state. For example, a count of 5 that is not liked becomes 6 and
        // liked; a second tap returns it to 5. Nothing is sent to the server here.
        llLike.setOnClickListener {
            if (!UserConfig.getInstance().isLogin) {
                ToastUtils.showShort("您还没有登录，请先登录")
            } else {
                if (isLike) {
                    ivLike.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.unlike, null))
                    likeNum--
                    tvLikeNum.text = Html.fromHtml("<font color='red'>${likeNum}人</font>已赞赏")
                } else {
                    ivLike.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.like, null))
                    likeNum++
                    tvLikeNum.text = Html.fromHtml("<font color='red'>${likeNum}人</font>已赞赏")
                }
                isLike = !isLike
            }
        }
        // A logged-out user is routed to login, and an empty sharePic aborts with a toast.
        // Otherwise the share event is recorded and the loading dialog is shown; toBitmap1's
        // callback dismisses that dialog once the image loads.
        ll_right.setOnClickListener {
            if (!UserConfig.getInstance().isLogin)
                Router.with(this@PlayDetailActivity).host("login").path("main").forward()
            else {
                if (sharePic.isEmpty()) {
                    ToastUtils.showShort("暂无分享图片")
                    return@setOnClickListener
                }
                CommenOpenUtil.setNoteRecord(0, "通识课列表分享", 113)
                showLoadingDialog()
                sharePic(this@PlayDetailActivity,sharePic,Integer.parseInt(catalogueId))
            }
        }
    }

    // Refreshes the audio icon, time labels and seek bar, then re-posts itself through
    // postRunnable until onDestroy removes it. Progress is a percentage: 30000 current against
    // 120000 duration gives 25. With no service, both values are 0.0, 0.0/0.0 is NaN and toInt
    // gives 0.
    private val runnable = Runnable {
        if (audioService?.isPlaying() == true) {
            playOrPause.setImageDrawable(resources.getDrawable(R.drawable.pasue))
        } else {
            playOrPause.setImageDrawable(resources.getDrawable(R.drawable.play))
        }
        tvStartTime.text = audioService?.getCurrText()
        tvTotalTime.text = audioService?.getTotalText()
        var currTime = audioService?.getCurrTime()?.toDouble() ?: 0.0
        var progress =
            (currTime / ((audioService?.getDurationTime()?.toDouble() ?: 0.0)) * 100).toInt()
        LogUtils.e("currProgress$progress")
        seekBarAndText.setProgressAndText(
            progress,
            audioService?.formatTime(currTime) ?: ""
        )
        // Maps the bar's percentage back to a time: 50 with a duration of 120000 seeks to 60000.
        // Playback pauses while the user drags and resumes on release.
        seekBarAndText.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val time = progress.toDouble() / 100 * (audioService?.getDurationTime()?.toDouble() ?: 0.0)
                    audioService?.seekTo(time.toInt())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                audioService?.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                audioService?.start()
            }

        })
        postRunnable()
    }

    private fun postRunnable() {
        handler.postDelayed(runnable, 100L)
    }

    // In landscape, the first press only clicks the fullscreen button to return to portrait.
    // Otherwise it saves progress as the larger of the video and audio positions, so whichever
    // mode advanced further wins: video 0 and audio 45000 saves 45000.
    override fun onBackPressed() {
        //先返回正常状态
        if (::orientationUtils.isInitialized && orientationUtils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            detail_player.fullscreenButton.performClick()
            return
        }
        //释放所有
        updatePlayProgress(Math.max(detail_player.currentPositionWhenPlaying,audioService?.getCurrTime()?:0))
        // Clears the player callbacks before releasing all videos. It then sends the like change,
        // using 1 for liked and 2 for unliked, only if it differs from the server value.
        detail_player.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        if (isLike != mLike) {
            if (isLike)
                mPresenter?.updateLike(catalogueId,1)
            else
                mPresenter?.updateLike(catalogueId,2)
        }
        // From Lollipop on, the normal back handling runs; older versions finish after a 500 ms
        // delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed()
        } else {
            Handler().postDelayed({
                finish()
            }, 500)
        }
    }




    // Stops the audio service, releases the player and orientation listener, and removes the
    // pending runnable so the refresh loop stops touching views.
    // The service stops when it is unbound, which releases its player.
    override fun onDestroy() {
        super.onDestroy()
        conn?.let { unbindService(it) }
        detail_player.currentPlayer.release()
        if (::orientationUtils.isInitialized) orientationUtils.releaseListener()
        handler.removeCallbacks(runnable)
    }
    

    // A productId that CommonUtil.stringIsNull treats as null sends 0; otherwise the parsed number
    // is sent along with catalogueId and the position.
    private fun updatePlayProgress(progress: Int) {
        val id = if (com.lanletro.baselibrary.utils.CommonUtil.stringIsNull(productId)) 0 else Integer.parseInt(productId)
        mPresenter?.updateProgress(id,catalogueId,progress)
    }

    // A server value of "1" means liked. Setting both mLike and isLike means no update is sent
    // unless the user toggles. The description is the first lIVE_DESCRIPTION entry rendered as
    // HTML, and a missing upvote count becomes 0.
    override fun getDetailSuccess(bean: PlayDetailBean) {
        mLike = bean.ZD_IS_UPVOTE == "1"
        isLike = mLike
        tv_title.text = bean.KL_NAME
        tvDetail.text = Html.fromHtml(bean.LIVE_DESCRIPTION[0].content)
        likeNum = bean.NUMBER_UPVOTE?.toInt() ?: 0
        tvLikeNum.text = Html.fromHtml("<font color='red'>${likeNum}人</font>已赞赏")
        if (isLike) {
            ivLike.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.like, null))
        } else {
            ivLike.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.unlike, null))
        }
    }

    override fun getDetailError() {
        tvDetail.text = "暂无详情"
    }

    fun sharePic(context: Context,shareImg:String,catalogueId: Int?){
        ToastUtils.showShort("分享")
        toBitmap1(context,shareImg,"",catalogueId)
    }

    // CommenOpenUtil loads the trimmed URL as a bitmap and calls back. The callback copies the
    // bitmap, hides the loading dialog, builds a share link from catalogue, product, user id and
    // share image, encodes that link as a QR bitmap and passes both bitmaps to startShare.
    private fun toBitmap1(context: Context, url: String, qrCode: String, catalogueId: Int?) {
        CommenOpenUtil.setSimpleTargetGlideUrl(this, url.trim(), object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                val thempBitmap = Bitmap.createBitmap(resource)
                dismissLoadingDialog()
                CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().getUserId())
                val share_url = "https://m.course-share.example/geek/GeCourse?id=$catalogueId&pid=$productId&userId=${UserConfig.getInstance().getUserId()}&sourceStudent=${UserConfig.getInstance().getUserId()}&shareImage=${URLEncoder.encode(sharePic, "UTF-8")}"
                var bitmap2 = CommenOpenUtil.createQcode(context, share_url)
                LogUtils.e("url = $share_url")
                startShare(thempBitmap, bitmap2)
            }
        })

    }


    // Combines the share image and the QR code into one bitmap; a null result aborts with a toast.
    // Otherwise it opens the share dialog for the SHARE_MEDIA.WEIXIN_CIRCLE platform, passing the
    // merged bitmap and the numeric catalogueId.
    fun startShare(bitmap1: Bitmap, bitmap2: Bitmap) {
        var bitmap = mergeBitmap(bitmap1,bitmap2)
        if(bitmap == null){
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        val shareContent = ShareUtil.ShareContent(
            2,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            shareImgUrl = sharePic,
            shareTitle = "分享图片",
            shareDescription = "",
            shareUrl = "",
            shareBitmap = bitmap,
            shareResource = 0
        )
        ShareUtil(this@PlayDetailActivity).showPlatformDialog(shareContent,Integer.parseInt(catalogueId))
    }

    //  获取视频缩略图
    fun getVideoThumb(path: String) {
        // The wait dialog stays up until the extracted frame is stored and initVideo has run, so
        // video setup waits on extraction.
        waitDialog = WaitDialog(this@PlayDetailActivity)
        waitDialog.show()
        val thread = Thread(Runnable {
            Looper.prepare()
            val media = MediaMetadataRetriever()
            // An empty header map is passed with the path. The single frame taken below becomes
            // the player's cover image.
            // An unreadable video keeps the default cover.
            try {
                media.setDataSource(path, HashMap())
                thempPic = media.getFrameAtTime(4000001, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } catch (e: RuntimeException) {
                LogUtils.e(e.message)
            } finally {
                media.release()
            }
            runOnUiThread {
                if (isDestroyed) return@runOnUiThread
                initVideo(path)
                waitDialog.dismiss()
            }
            Looper.myLooper()?.quit()
            Looper.loop()
        })
        thread.start()
    }

}
