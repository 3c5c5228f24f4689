/*
 * A floating player bar, inflated from a layout the caller passes in, that shows and controls
 * StarrySky playback. The layout constructor inflates the layout and then runs init, which binds
 * the child views, sets the click handlers and registers a playback-stage listener and a progress
 * listener. Every method that touches a child view needs init to have run first. Stage events set
 * the play icon, the title, the cover and the duration text, trigger the resume seek in jumpTo,
 * and save progress through MusicConstant, using the positions the progress listener writes into
 * progressbarFloat. onShow and onHide switch visibility with the animations loaded in init, and
 * setInitData fills the bar when called.
 */
package com.lanletro.baselibrary.widgets.floatingview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.lzx.starrysky.OnPlayProgressListener
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.utils.formatTime
import com.xiaojinzi.component.impl.Router

/**
 * 可磁贴的自定义View
 */
class FloatingMagnetView : FrameLayout {

    /**
     * Tag used for every Log call in this view.
     */
    private val TAG = "FloatingMagnetView"
    /**
     * Both animations stay null until initAnimationsOne runs inside init, so the two-argument
     * constructors leave them unset.
     */
    private var mHiddenAction: Animation? = null
    private var mShowAction: Animation? = null
    /**
     * Told through onRemove each time onShow runs; when it is null, nothing is notified.
     */
    private var mMagnetViewListener: MagnetViewListener? = null
    /**
     * Gate for the resume seek: while it is true, the next PLAYING stage that has a song calls
     * jumpTo once and sets it to false. Each SWITCH sets it back to true, so every switched-in
     * song gets one seek.
     */
    var isStart = true

    /**
     * Every constructor sets this; playInfo's click handler only routes when it is non-null.
     */
    private var mContextFloatingView: Context? = null

    /**
     * Passes a defStyleAttr of 0 to the main constructor.
     */
    constructor(mContextFloatingView: Context, set: AttributeSet?) : this(mContextFloatingView, set, 0)

    constructor(mContextFloatingView: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        mContextFloatingView, attrs, defStyleAttr
    ) {
        this.mContextFloatingView = mContextFloatingView
    }

    fun setMagnetViewListener(magnetViewListener: MagnetViewListener?) {
        mMagnetViewListener = magnetViewListener
    }

    /**
     * Inflates mLayoutId into this view and then runs init. The layout must contain every id that
     * init looks up, because each lookup is cast with a non-null cast and a missing id throws.
     */
    constructor(context: Context, mLayoutId: Int) : this(context, null, 0) {
        inflate(context, mLayoutId, this)
        init()
    }


    /**
     * init
     */
    private fun init() {

        // Makes the bar take clicks itself.
        isClickable = true

        //第一个动画
        initAnimationsOne()

        //子view
        ivPlayIcon = findViewById<View>(R.id.iv_play_icon) as ImageView
        tvPlayTitle = findViewById<View>(R.id.tv_play_title) as TextView
        tvPlayArtist = findViewById<View>(R.id.tv_play_artist) as TextView
        ivPre = findViewById<View>(R.id.iv_pre) as ImageView
        ivPlay = findViewById<View>(R.id.iv_play) as ImageView
        playInfo = findViewById<View>(R.id.play_info) as LinearLayout
        ivNext = findViewById<View>(R.id.iv_next) as ImageView
        ivCancelRl = findViewById<View>(R.id.iv_cancel_rl) as RelativeLayout
        progressbarFloat = findViewById<View>(R.id.progress_float) as ProgressBar
        relativeLayout = findViewById<View>(R.id.root) as RelativeLayout

        // Sets the starting icon before any stage event arrives.
        ivPlay.setImageResource(R.mipmap.bofang_da)

        // When playing, it pauses and shows bofang_da. When paused, it restores playback and shows
        // zanting_da. In any other state the click does nothing. The later PLAYING and PAUSE stage
        // events set the same icons again.
        ivPlay.setOnClickListener {
            Log.e(TAG, "记录操作时间1")
            val playing = StarrySky.with().isPlaying()
            if (playing == true) {
                //如果播放中
                Log.e(TAG, "记录操作时间1-1")
                ivPlay.setImageResource(R.mipmap.bofang_da)
                StarrySky.with().pauseMusic()
            } else if (StarrySky.with().isPaused()) {
                Log.e(TAG, "记录操作时间1-2")
                ivPlay.setImageResource(R.mipmap.zanting_da)
                StarrySky.with().restoreMusic()
            }
        }

        playInfo.setOnClickListener {
            // Routes to host "app", path "studyvoice" unless the top activity's class name
            // contains "StudyAbroadVoicePlayingActivity", so a tap on the info area from that
            // screen does nothing.
            val activityName = ActivityUtils.getTopActivity().localClassName
            Log.e(TAG, "setOnClickListener:activityName  $activityName")
            if (mContextFloatingView != null && !activityName.contains("StudyAbroadVoicePlayingActivity")) {
                Log.e(TAG, "setOnClickListener: mContextFloatingView!null")
                Router.with().host("app").path("studyvoice").forward()
            }
        }

        //播放栏关闭时 关闭音频播放
        ivCancelRl.setOnClickListener {
            // Stores false under "isShowPlayingFloat", pauses playback and hides the bar without
            // animation.
            SPUtils.getInstance().put("isShowPlayingFloat", false)
            StarrySky.with().pauseMusic()
            onHide(false)
        }

        // Any exception thrown while registering the listeners is printed, and the bar then gets
        // no playback updates.
        try {
            if (StarrySky.with() != null) {
                // Registered under the tag "FloatingMagnetView".
                StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
                    override fun onPlaybackStageChange(stage: PlaybackStage) {
                        // Matches the stage string. ERROR, IDLE and BUFFERING are only logged.
                        when (stage.getStage()) {
                            "ERROR" -> Log.e(TAG, "onPlaybackStageChange: ERROR")
                            "IDLE" -> Log.e(TAG, "onPlaybackStageChange: IDLE")
                            "BUFFERING" -> Log.e(TAG, "onPlaybackStageChange: BUFFERING")
                            "PLAYING" -> {
                                Log.e(
                                    TAG,
                                    "onPlaybackStageChange: PLAYING progress = " + progressbarFloat.progress
                                )
                                //当音乐播放时  显示暂停 与悬浮框中一致
                                ivPlay.setImageResource(R.mipmap.zanting_da)
                                val songInfo = stage.getSongInfo()
                                if (songInfo != null) {
                                    if (isStart) {
                                        isStart = false
                                        jumpTo(songInfo)
                                    }
                                    tvPlayTitle.text = songInfo.songName
                                    setHead(songInfo.songCover)

                                    // The duration comes from the now-playing song, not the
                                    // stage's song. Its headData "videoTime" is parsed and
                                    // multiplied by 1000, and a missing value gives 0. For
                                    // example, "95" gives 95000 ms, which is formatted, then
                                    // followed by a space and the artist (empty when null).
                                    val nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo()
                                    val headData = nowPlayingSongInfo?.headData
                                    val longStr = headData?.get("videoTime")
                                    val nowPlayingSongDuration = if (longStr != null) {
                                        CommonUtil.string2Number(longStr) * 1000L
                                    } else {
                                        0L
                                    }
                                    var playingNameStr = "${formatTime(nowPlayingSongDuration)} "
                                    val nowPlayingSongInfo2 = StarrySky.with().getNowPlayingSongInfo()
                                    var artist = nowPlayingSongInfo2?.artist ?: ""
                                    playingNameStr += artist
                                    tvPlayArtist.text = playingNameStr
                                }
                            }
                            "PAUSE" -> {
                                Log.e(TAG, "onPlaybackStageChange: PAUSE")
                                //当音乐暂停时  显示播放图标 与悬浮框中一致
                                ivPlay.setImageResource(R.mipmap.bofang_da)
                                // Saves with false and the bar's progress divided by 1000. For
                                // example, a progress of 45300 ms is saved as 45.
                                MusicConstant.updateMusicProgress(
                                    false,
                                    stage.getSongInfo(),
                                    (progressbarFloat.progress / 1000)
                                )
                            }
                            "SWITCH" -> {
                                isStart = true
                                Log.e(
                                    TAG,
                                    "onPlaybackStageChange: SWITCH progress = " + progressbarFloat.progress
                                )

                                // Compares the bar's max and progress to judge the last song. With
                                // max 180000 and progress 179500, the gap of 500 is under 1000, so
                                // it saves true with 180. With progress 90000, it saves false with
                                // 90.
                                if ((progressbarFloat.max - progressbarFloat.progress) < 1000) {
                                    MusicConstant.updateMusicProgress(
                                        true,
                                        stage.getLastSongInfo(),
                                        progressbarFloat.max / 1000
                                    )
                                } else {
                                    MusicConstant.updateMusicProgress(
                                        false,
                                        stage.getLastSongInfo(),
                                        (progressbarFloat.progress / 1000)
                                    )
                                }
                            }
                        }
                    }
                }, "FloatingMagnetView")

                //设置进度监听
                StarrySky.with().setOnPlayProgressListener(object : OnPlayProgressListener {
                    override fun onPlayProgress(currPos: Long, duration: Long) {
                        // Resets max only when the reported duration changes. Both Long values are
                        // narrowed with toInt.
                        if (progressbarFloat.max.toLong() != duration) {
                            progressbarFloat.max = duration.toInt()
                        }
                        progressbarFloat.progress = currPos.toInt()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * useTime defaults to 0. A missing "videoTime", or one that parses to 0, becomes 1. It seeks
     * to useTime × 1000 ms only when videoTime − useTime > 2. For example, useTime 30 and
     * videoTime 120 give 90, so it seeks to 30000. useTime 119 gives 1, so there is no seek.
     */
    fun jumpTo(songInfo: SongInfo) {
        val useTime = songInfo.headData?.get("useTime")?.let { CommonUtil.string2Number(it) } ?: 0
        val videoTime = songInfo.headData?.get("videoTime")?.let {
            CommonUtil.string2Number(it).run {
                if (this == 0) 1 else this
            }
        } ?: 1

        if (videoTime - useTime > 2) {
            StarrySky.with().seekTo((useTime * 1000).toLong())
        }
    }

    /**
     * Loads through Glide with the application context and shows liuxueshengfang both while
     * loading and on failure.
     */
    fun setHead(headUrl: String) {
        val requestBuilder =
            Glide.with(BaseApplication.context).load(headUrl).placeholder(R.mipmap.liuxueshengfang)
                .error(R.mipmap.liuxueshengfang)
        requestBuilder.into(ivPlayIcon)
    }

    /**
     * 隐藏
     */
    fun onHide(isAnim: Boolean) {
        // Acts only when the view is visible, so repeated calls don't restart the animation.
        // Visibility becomes GONE before the hide animation starts.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            if (isAnim) {
                startAnimation(mHiddenAction)
            }
        }
    }

    /**
     * These are bound in init. Reading one before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivPlayIcon: ImageView
    private lateinit var tvPlayTitle: TextView
    private lateinit var tvPlayArtist: TextView
    private lateinit var ivPre: ImageView
    private lateinit var ivPlay: ImageView
    private lateinit var playInfo: LinearLayout
    private lateinit var ivNext: ImageView
    private lateinit var ivCancelRl: RelativeLayout
    private lateinit var progressbarFloat: ProgressBar
    private lateinit var relativeLayout: RelativeLayout

    /**
     * The icon follows isPlaying. The title and cover come from the given song, but the duration
     * and artist text come from StarrySky's now-playing song, formatted the same way as in the
     * PLAYING branch.
     */
    fun setInitData(songInfo: SongInfo) {
        //判断是播放还是暂停
        val playing = StarrySky.with().isPlaying()
        if (playing == true) {
            //当音乐播放时  显示暂停 与悬浮框中一致
            ivPlay.setImageResource(R.mipmap.zanting_da)
        } else {
            //当音乐暂停时  显示播放图标 与悬浮框中一致
            ivPlay.setImageResource(R.mipmap.bofang_da)
        }
        //设置当前的播放内容
        tvPlayTitle.text = songInfo.songName
        setHead(songInfo.songCover)
        val nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo()
        val headData = nowPlayingSongInfo?.headData
        val longStr = headData?.get("videoTime")
        val nowPlayingSongDuration = if (longStr != null) {
            CommonUtil.string2Number(longStr) * 1000L
        } else {
            0L
        }
        var playingNameStr = "${formatTime(nowPlayingSongDuration)} "
        val nowPlayingSongInfo2 = StarrySky.with().getNowPlayingSongInfo()
        var artist = nowPlayingSongInfo2?.artist ?: ""
        playingNameStr += artist
        tvPlayArtist.text = playingNameStr

        // Requests a redraw after the child views change.
        invalidate()
    }

    /**
     * 显示
     */
    fun onShow(isAnim: Boolean) {
        //移除子View
        mMagnetViewListener?.onRemove(this)
        // onRemove has already been called even when the bar was visible. Visibility and the show
        // animation change only when the bar was not visible.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            if (isAnim) {
                startAnimation(mShowAction)
            }
        }
    }

    /**
     * 初始化动画
     */
    private fun initAnimationsOne() {
        // Loads push_up_in and push_up_out from resources; init calls this before binding the
        // views.
        mShowAction = AnimationUtils.loadAnimation(context, R.anim.push_up_in)
        mHiddenAction = AnimationUtils.loadAnimation(context, R.anim.push_up_out)
    }

    //位移动画
    private fun initAnimationsTwo() {

        // Show slides from one view height above (Y −1 to 0 relative to itself) over 500 ms. Hide
        // reverses this, from 0 to −1. Init does not call this method.
        mShowAction = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            duration = 500
        }
        mHiddenAction = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
        ).apply {
            duration = 500
        }
    }
}
