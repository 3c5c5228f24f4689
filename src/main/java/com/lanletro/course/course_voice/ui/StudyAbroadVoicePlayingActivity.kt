/*
 * Plays and controls a course audio episode through the StarrySky player and mirrors its state on
 * screen. initView binds the views and wires them up, then takes one of two paths. If the intent
 * carries a courseId, it asks the presenter for title data; getPageTitleSuccess asks for the play
 * list, and getPageInfoSuccess builds the queue and starts playback. With no courseId, it renders
 * whatever StarrySky is already playing. setPageData ties the seek bar, time label, playback
 * buttons, sleep timer and speed menu to the player. The player event listener is registered under
 * a tag that onDestroy removes.
 */
package com.lanletro.course.course_voice.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.baselibrary.utils.musicUtils.MusicData
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.baselibrary.widgets.floatingview.FloatingView
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.CourseVoiceListDetailListData
import com.lanletro.course.R
import com.lanletro.course.course_voice.constant.CommonShare
import com.lanletro.course.course_voice.constant.Methods
import com.lanletro.course.course_voice.presenter.StudyAbroadVoicePlayingPresenter
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayingView
import com.lanletro.course.widget.StuVoiceAcceleratePlayPopWindow
import com.lanletro.course.widget.StuVoiceSharePopWindow
import com.lanletro.course.widget.StuVoiceTimedOffPopWindow
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lzx.starrysky.OnPlayProgressListener
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.utils.formatTime
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import org.greenrobot.eventbus.EventBus

class StudyAbroadVoicePlayingActivity : BaseMvpActivity<StudyAbroadVoicePlayingView, StudyAbroadVoicePlayingPresenter>(), StudyAbroadVoicePlayingView {
    private val TAG: String = "VoicePlaying"
    /**
     * Starts from the now-playing song's "dataId" head value and is replaced by the intent's
     * courseId when one is present. Recommendations, the text page and play-list index matching
     * all key off it, and they are skipped while it is null.
     * A PLAYING stage then replaces it with the song that stage carries.
     */
    private var dataId: String? = ""
    private lateinit var timedOffControl: LinearLayout
    private lateinit var accPlayControl: LinearLayout
    private lateinit var mSeekBar: SeekBar
    private lateinit var mCurrProgress: TextView
    private lateinit var playPause: ImageView
    private lateinit var nextBtn: ImageView
    private lateinit var previousBtn: ImageView
    private lateinit var stuVoiceBack: RelativeLayout
    private lateinit var stuVoiceShare: RelativeLayout
    private lateinit var readTextControl: LinearLayout
    private lateinit var toAllCourseRl: RelativeLayout
    private lateinit var playingTitle: TextView
    private lateinit var albumTitle: TextView
    private lateinit var tchHead: ImageView
    private lateinit var imageCover: ImageView
    private lateinit var seekPre15: RelativeLayout
    private lateinit var seekAfter15: RelativeLayout
    private lateinit var imgChange1: ImageView
    private lateinit var imgChange2: ImageView
    private lateinit var updateNumText: TextView
    lateinit var mLoadingDialog3: BLLoadingDialog
    private lateinit var rlRecommend: LinearLayout
    /**
     * viewWidth and seekBarWidth stay 0 until the post in setPageData runs after layout. While
     * they are 0, the label-sliding math in onProgressChanged is skipped.
     */
    private var viewWidth = 0
    private var seekBarWidth = 0
    /**
     * Holds the last sleep-timer length in milliseconds after setDelayClose subtracts 500. Seek
     * drags reschedule the timer only while this is positive.
     */
    private var stopTime: Long = 0
    private var mTimedOffPopWindow: StuVoiceTimedOffPopWindow? = null
    private var mAcceleratePlayPopWindow: StuVoiceAcceleratePlayPopWindow? = null
    private lateinit var mContext: Context
    private var stuId: String? = null
    var mPopWindow: StuVoiceSharePopWindow? = null
    /**
     * Holds the merged cover-plus-QR image built by getShareImage. The share pop window's three
     * actions read it.
     */
    var bitmapShare: Bitmap? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_study_abroad_playing
    }

    override fun initView() {
        super.initView()
        val context = this
        mContext = context
        tchHead = findViewById(R.id.tch_head)
        rlRecommend = findViewById(R.id.rl_recommend)
        seekPre15 = findViewById(R.id.seek_pre_15)
        seekAfter15 = findViewById(R.id.seek_after_15)
        rlRecommend = findViewById(R.id.rl_recommend)
        imageCover = findViewById(R.id.image_cover)
        albumTitle = findViewById(R.id.album_title)
        playingTitle = findViewById(R.id.playing_title)
        nextBtn = findViewById(R.id.next_btn)
        previousBtn = findViewById(R.id.previous_btn)
        playPause = findViewById(R.id.play_pause)

        mSeekBar = findViewById(R.id.seekBar)
        mCurrProgress = findViewById(R.id.curr_progress)

        imgChange1 = findViewById(R.id.img_change_1)
        imgChange2 = findViewById(R.id.img_change_2)
        updateNumText = findViewById(R.id.update_num_text)
        toAllCourseRl = findViewById(R.id.to_all_course_rl)

        stuVoiceShare = findViewById(R.id.stu_voice_share)
        stuVoiceBack = findViewById(R.id.stu_voice_back)
        timedOffControl = findViewById(R.id.timed_off_control)
        accPlayControl = findViewById(R.id.acc_play_control)
        readTextControl = findViewById(R.id.read_text_control)

        stuVoiceBack.setOnClickListener { finish() }
        // Sharing requires a user id. Without one, the user is routed to the login page; with one,
        // the id is stored so the share image can embed it.
        stuVoiceShare.setOnClickListener {
            if (CommonUtil.stringIsNull(UserConfig.getInstance().userId)) {
                Router.with(mContext)
                        .host("login")
                        .path("main")
                        .forward()
            } else {
                stuId = UserConfig.getInstance().userId
                getShareImage()
            }

        }
        // Tapping the recommend row fetches a fresh pair of recommendations for the current
        // dataId.
        rlRecommend.setOnClickListener {
            if (dataId != null) {
                mPresenter?.getRecommendData(dataId!!)
            }
        }
        mPopWindow = StuVoiceSharePopWindow(this)
        mTimedOffPopWindow = StuVoiceTimedOffPopWindow(this)
        mAcceleratePlayPopWindow = StuVoiceAcceleratePlayPopWindow(this)
        mLoadingDialog3 = BLLoadingDialog(context)
        mPopWindow?.setOnClickItemListener(object : StuVoiceSharePopWindow.OnClickItemListener {
            override fun onFriendCircleClick() {
                CommonShare.wxShareCircleImage(this@StudyAbroadVoicePlayingActivity, SHARE_MEDIA.WEIXIN_CIRCLE, bitmapShare)
            }

            override fun onFriendShareClick() {
                CommonShare.wxShareCircleImage(this@StudyAbroadVoicePlayingActivity, SHARE_MEDIA.WEIXIN, bitmapShare)

            }

            // Saving happens only when a share image exists, and only then does the pop window
            // close.
            override fun onSavePictureClick() {
                if (bitmapShare != null) {
                    BitmapUtils.saveImageToGallery(this@StudyAbroadVoicePlayingActivity, bitmapShare!!)
                    mPopWindow?.dismiss()
                }
            }
        })
        timedOffControl.setOnClickListener { mTimedOffPopWindow?.show(stuVoiceBack) }
        readTextControl.setOnClickListener {
            if (dataId != null) {
                Router.with(this)
                        .host("app")
                        .path("StudyAbroadVoiceWord")
                        .putString("itemIndex", dataId)
                        .forward()

            }
        }
        toAllCourseRl.setOnClickListener {
            Router.with(this)
                    .host("app")
                    .path("StudyAbroadVoiceHome")
                    .forward()
        }

        // This must run before the courseId check so that an intent courseId can override it.
        dataId = StarrySky.with().getNowPlayingSongInfo()?.getHeadData()?.get("dataId")
        val courseId = getIntent()?.getStringExtra("courseId")
        // A courseId means the play list must be fetched: title data is loaded first, and
        // getPageTitleSuccess continues the chain. Otherwise, the page renders from the player's
        // current song, and the floating view is shown if it is playing.
        if (!courseId.isNullOrEmpty()) {
            dataId = courseId
            mLoadingDialog3.show()
            mPresenter?.getTitleData()
        } else {
            setPageData(StarrySky.with().getNowPlayingSongInfo())
            if (StarrySky.with().isPlaying()) {
                FloatingView.get().show(true)
            }
            setTitleSuccess()
        }
        if (dataId != null) {
            mPresenter?.getRecommendData(dataId!!)
        }
    }

    /**
     * The title data is stored in MusicConstant before setTitleSuccess runs, because that method
     * reads it back from there. The play list (page 1, size 10) is requested only for logged-in
     * users, so guests never reach getPageInfoSuccess.
     */
    override fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData) {
        MusicConstant.setVoiceTitleData(titleData)
        setTitleSuccess()
        if (UserConfig.getInstance().isLogin) {
            mPresenter?.getPlayLists(UserConfig.getInstance().userId, "0", 1, 10)
        }
    }

    override fun getPageInfoSuccess(pageData: CourseVoiceListData) {
        // Only the first course type's knowledge list is used, and an empty list returns early.
        val knowledgeData = pageData.courseType.get(0).knowledgeData
        mLoadingDialog3.dismiss()
        if (knowledgeData.isEmpty()) {
            return
        }
        val tranceFormData2 = MusicConstant.tranceFormData2(knowledgeData, 0)
        // intIndex falls back to 0 when no song's "dataId" equals dataId. For example, if the
        // third song matches, intIndex is 2, and playback starts there.
        var intIndex = 0
        for (i in tranceFormData2.indices) {
            if (dataId == tranceFormData2[i].headData?.get("dataId")) {
                intIndex = i
                break
            }
        }
        // The play list is replaced before prepareByInfo and getPlayList()[intIndex] run, so the
        // index refers to the new list.
        StarrySky.with().updatePlayList(tranceFormData2)
        StarrySky.setIsOpenNotification(true)
        StarrySky.with().setRepeatMode(100, true)
        StarrySky.with().prepareByInfo(tranceFormData2[intIndex])
        setPageData(StarrySky.with().getPlayList()[intIndex])
        StarrySky.with().playMusic(tranceFormData2, intIndex)
        // The chosen SongInfo is posted on the default EventBus for any subscribers.
        EventBus.getDefault().post(tranceFormData2[intIndex])
    }

    override fun getStudyAbroadVoiceListDetailSuccess(detailData: CourseVoiceListDetailListData) {
        Log.e(TAG, "getStudyAbroadVoiceListDetailSuccess:detailData $detailData ")
        getData(detailData)
    }

    override fun getRecommendDataSuccess(recommendData: List<RecommendItemData>) {
        setBottomImageData(recommendData)
    }

    /**
     * Builds a single-song queue from the first introduce entry and prepares it without starting
     * playback. It also hands the song to the floating view and renders the page from it.
     */
    private fun getData(detailData: CourseVoiceListDetailListData) {
        setBottomImageData(detailData.recommend)
        mLoadingDialog3.dismiss()
        val list = ArrayList<MusicData>()
        val item = detailData.introduce[0]
        val musicData = MusicData(
                item.ID.toString(),
                item.LISTORDER.toString(),
                item.TITLE,
                item.CREATE_DATE,
                item.STUDENTS_NUMBER.toString(),
                item.productId,
                item.VIDEO_TIME.toString(),
                item.F_MONGOID,
                item.IS_FINISH.toString(),
                item.USE_TIME.toString(),
                "0",
                item.BG_PICTURE,
                item.SHARE_PICTURE,
                false,
                item.productId.toInt()
        )
        list.add(musicData)
        // The one-item list exists only to feed tranceFormData3 with its first element.
        val tranceFormData3 = MusicConstant.tranceFormData3(list[0], 0, 0)
        val playList = ArrayList<SongInfo>()
        playList.add(tranceFormData3)
        StarrySky.with().updatePlayList(playList)
        StarrySky.with().prepareByInfo(playList[0])
        FloatingView.get().setInitData(playList[0])
        setPageData(StarrySky.with().getPlayList()[0])
    }

    //更新本页数据
    private fun setPageData(songInfo: SongInfo?) {
        songInfo?.let {
            setCurrentData(it)
        }
        // The episode count comes from the "updatedNumber" preference, whatever was last stored
        // there.
        val updateText = "已更新" + SPUtils.getInstance().getString("updatedNumber") + "期"
        updateNumText.text = updateText
        if (songInfo != null) {
            // "videoTime" holds seconds; it is turned into milliseconds before formatting. For
            // example, "90" becomes 90000 ms. A missing value shows a zero total.
            val second = songInfo.headData?.get("videoTime")
            mCurrProgress.text = "00:00 / " + (if (second != null) 1000L * CommonUtil.string2Number(second) else 0L).formatTime()
            // Widths are only known after layout, so they are read in a posted runnable.
            mCurrProgress.post(Runnable {
                viewWidth = mCurrProgress.getWidth()
                seekBarWidth = mSeekBar.getWidth()
            })
        }
        if (StarrySky.with().isPlaying()) {
            playPause.setImageResource(R.mipmap.zanting)
        } else if (StarrySky.with().isPaused()) {
            playPause.setImageResource(R.mipmap.audio_play)
        }
        // Seek-bar units are milliseconds: max follows the track duration, and progress follows
        // the current position.
        StarrySky.with().setOnPlayProgressListener(object : OnPlayProgressListener {
            override fun onPlayProgress(currPos: Long, duration: Long) {
                if (mSeekBar.max.toLong() != duration) {
                    mSeekBar.max = duration.toInt()
                }
                mSeekBar.progress = currPos.toInt()
                mCurrProgress.text = currPos.formatTime() + " / " + duration.formatTime()
            }
        })
        var startProgress = 0L
        var endProgress = 0L
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Slides the time label along the bar in proportion to progress. For example, with
                // a 600 px bar, a 200 px label and progress at half of max, translationX becomes
                // 200. Zero progress, an empty max or an unmeasured label leaves the position
                // unchanged.
                val halfWidth = viewWidth / 2
                val max = mSeekBar.max
                if (max != 0 && halfWidth != 0 && progress != 0) {
                    val l = (seekBarWidth - viewWidth) * progress / max
                    mCurrProgress.translationX = l.toFloat()
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                startProgress = seekBar.getProgress().toLong()
            }

            // Seeks to the drop point and reports the position in seconds (progress / 1000). If a
            // sleep timer is active, the drag distance is taken off it. For example, with stopTime
            // 899500 and a drag from 60000 to 120000, the new delay is 839500, which setDelayClose
            // stores as 839000.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                StarrySky.with().seekTo(seekBar.getProgress().toLong())
                mCurrProgress.setText(seekBar.getProgress().toLong().formatTime() + " / " + seekBar.getMax().toLong().formatTime())
                MusicConstant.updateMusicProgress(false, StarrySky.with().getNowPlayingSongInfo(), seekBar.progress / 1000)
                endProgress = seekBar.getProgress().toLong()
                if (stopTime > 0) {
                    setDelayClose(stopTime - (endProgress - startProgress))
                }
            }
        })
        val name = songInfo?.songName ?: ""
        playingTitle.text = name
        // When the player is neither playing nor paused, a tap does nothing. Resuming also records
        // "isShowPlayingFloat" as true.
        playPause.setOnClickListener {
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic()
                playPause.setImageResource(R.mipmap.audio_play)
            } else if (StarrySky.with().isPaused()) {
                StarrySky.with().restoreMusic()
                playPause.setImageResource(R.mipmap.zanting)
                SPUtils.getInstance().put("isShowPlayingFloat", true)
            }
        }

        // 上一首
        nextBtn.setOnClickListener {
            // This button is wired to skipToPrevious and shows a toast when that is not enabled.
            if (StarrySky.with().isSkipToPreviousEnabled()) {
                StarrySky.with().skipToPrevious()
            } else {
                Toast.makeText(mContext, "没有下一节", Toast.LENGTH_SHORT).show()
            }
        }

        // 下一首
        previousBtn.setOnClickListener {
            // This button is wired to skipToNext and shows a toast when that is not enabled.
            if (StarrySky.with().isSkipToNextEnabled()) {
                StarrySky.with().skipToNext()
            } else {
                Toast.makeText(mContext, "没有上一节", Toast.LENGTH_SHORT).show()
            }
        }
        accPlayControl.setOnClickListener {
            mAcceleratePlayPopWindow?.show(stuVoiceBack, StarrySky.with().getPlaybackSpeed())
        }
        //定时设置
        mTimedOffPopWindow?.setOnClickItemListener { clickPosition ->
            when (clickPosition) {
                // Options 1 to 3 are fixed delays in milliseconds. For example, option 1 is 15 ×
                // 60 × 1000 = 900000.
                1 -> setDelayClose(1 * 15 * 60 * 1000.toLong()) //15分钟后停止
                2 -> setDelayClose(1 * 30 * 60 * 1000.toLong()) // 秒 * 分钟
                3 -> setDelayClose(1 * 60 * 60 * 1000.toLong()) // 秒 * 分钟 * 小时
                4 -> {
                    //定时停止
                    val playingSongInfo = StarrySky.with().getNowPlayingSongInfo()
                    // Option 4 stops at the end of the current track: total length minus the
                    // position. For example, videoTime "300" with progress 120000 gives 180000.
                    // Nothing is scheduled when the result is not positive.
                    val position = mSeekBar.progress.toLong()
                    if (playingSongInfo != null) {
                        val videoTime = playingSongInfo.headData?.get("videoTime")
                        val trackInterval = (if (videoTime != null) CommonUtil.string2Number(videoTime) * 1000L else 0L) - position
                        if (trackInterval > 0) {
                            setDelayClose(trackInterval)
                        }
                    }
                }
                7 -> {
                    //取消定时
                    setDelayClose(0.toLong())
                    mTimedOffPopWindow?.checkNull()
                }
            }
        }
        //加速设置
        mAcceleratePlayPopWindow?.setOnClickItemListener { _, speed ->
            StarrySky.with().onDerailleur(false, speed)
        }
        // Jumps back 15000 ms, clamped at 0: progress 10000 seeks to 0, and 40000 seeks to 25000.
        // Playback then resumes, and the button shows the playing icon.
        seekPre15.setOnClickListener {
            if (mSeekBar.progress > 15000) {
                StarrySky.with().seekTo(mSeekBar.progress - 15000.toLong(), true)
            } else {
                StarrySky.with().seekTo(0.toLong(), true)
            }
            StarrySky.with().restoreMusic()
            playPause.setImageResource(R.mipmap.zanting)
        }
        seekAfter15.setOnClickListener {
            // Jumps forward 15000 ms, clamped at the bar's max (the track duration), then resumes
            // playback.
            if (mSeekBar.progress + 15000 < mSeekBar.max) {
                StarrySky.with().seekTo(mSeekBar.progress + 15000.toLong(), true)
            } else {
                StarrySky.with().seekTo(mSeekBar.max.toLong(), true)
            }
            StarrySky.with().restoreMusic()
            playPause.setImageResource(R.mipmap.zanting)
        }

        // Registered under the tag that onDestroy removes. A PLAYING stage also refreshes the
        // title and cover for the song the stage carries, which covers skips, and shows the
        // floating view.
        // It also points dataId (the text page and recommendations) at a skipped-to song.
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {
                when (stage.stage) {
                    "IDLE", "ERROR", "PAUSE" -> playPause.setImageResource(R.mipmap.audio_play)
                    "PLAYING" -> {
                        playPause.setImageResource(R.mipmap.zanting)
                        stage.songInfo?.let { setCurrentData(it) }
                        val playingId = stage.songInfo?.headData?.get("dataId")
                        if (playingId != null && playingId != dataId) {
                            dataId = playingId
                            mPresenter?.getRecommendData(playingId)
                        }
                        FloatingView.get().show(true)
                    }
                }
            }
        }, "VoicePlayingActivity")
    }

    /**
     * Fewer than two recommendations leaves the bottom images untouched; beyond the first two,
     * items are ignored. Each image opens its item through Methods.go2Other, using typeid as an
     * Int and E_P_ID.
     */
    private fun setBottomImageData(list: List<RecommendItemData>) {
        if (list.size < 2) {
            return
        }
        Glide.with(this)
                .load(list[0].F_MONGOID)
                .placeholder(R.drawable.default_16_9)
                .into(imgChange1)
        Glide.with(this)
                .load(list[1].F_MONGOID)
                .placeholder(R.drawable.default_16_9)
                .into(imgChange2)
        imgChange1.setOnClickListener {
            Methods.go2Other(this, list[0].typeid.toInt(), list[0].E_P_ID)
        }
        imgChange2.setOnClickListener {
            Methods.go2Other(this, list[1].typeid.toInt(), list[1].E_P_ID)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        StarrySky.with().removePlayerEventListener("VoicePlayingActivity")
    }

    /**
     * The timer is always set 500 ms shorter than requested. For example, 900000 is stored and
     * passed on as 899500.
     */
    private fun setDelayClose(stopTimeLong: Long) {
        stopTime = stopTimeLong - 500
        StarrySky.with().stopByTimedOff(stopTime, true, false)
    }

    private fun setCurrentData(songInfo: SongInfo) {
        playingTitle.text = songInfo.songName
        val bgPicture = songInfo.headData?.get("bgPicture")
        // The load is tied to the application context rather than to this activity's lifecycle.
        Glide.with(BaseApplication.context)
                .load(bgPicture)
                .placeholder(R.drawable.default_16_9)
                .into(imageCover)
    }

    override fun createPresenter(): StudyAbroadVoicePlayingPresenter {
        return StudyAbroadVoicePlayingPresenter()
    }

    /**
     * Shows the loading dialog, then needs both "dataId" and "sharePicture" from the now-playing
     * song; if either is missing, it closes the dialog and returns without loading. A picture that
     * fails to load also closes it. The local stuId copy is what the QR link embeds.
     */
    private fun getShareImage() {
        mLoadingDialog3.show()
        val stuId = stuId
        val dataId = StarrySky.with().getNowPlayingSongInfo()?.getHeadData()?.get("dataId")
        val picture = StarrySky.with().getNowPlayingSongInfo()?.getHeadData()?.get("sharePicture")
        if (dataId == null || picture == null) {
            mLoadingDialog3.dismiss()
            return
        }
        Glide.with(this)
                .asBitmap()
                .load(picture)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The QR code encodes a share link carrying the song's dataId and the user
                        // id.
                        val shareContent = "https://share.example/geek/lxsound?id=$dataId&userId=$stuId&sourceStudent=$stuId"
                        val qcodeBitmap = CommenOpenUtil.createQcode(this@StudyAbroadVoicePlayingActivity, shareContent, 100)
                        val qcodeBitmapNew = BitmapUtils.zoomImg(qcodeBitmap, CommonUtil.dp2px(100f), CommonUtil.dp2px(100f))!!
                        // The QR code is scaled to a 100 dp square and drawn near the bottom-right
                        // corner of the cover, 40 px in from the right and 70 px up from the
                        // bottom. For example, with a 750×1334 cover and a 300 px code, it lands
                        // at (410, 964).
                        bitmapShare = BitmapUtil.merge2Bitmap(resource, qcodeBitmapNew, (resource.width - (qcodeBitmapNew.width + 40)).toFloat(), (resource.height - (qcodeBitmapNew.height + 70)).toFloat())
                        mPopWindow?.show(stuVoiceShare, bitmapShare)
                        mLoadingDialog3.dismiss()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        mLoadingDialog3.dismiss()
                    }
                })
    }

    /**
     * Reads the stored title data and does nothing if none is stored. The header image uses
     * categoryImage[3], so the data needs at least four images; the album title comes from the
     * first introduce entry.
     */
    private fun setTitleSuccess() {
        val titleData = MusicConstant.getVoiceTitleData()
        if (titleData != null) {
            Log.e(TAG, "getPageTitleSuccess: titleData  $titleData")
            Log.e(TAG, "getPageTitleSuccess: titleData.categoryImage[3].F_MONGOID  $titleData.categoryImage[3].F_MONGOID")
            Glide.with(this)
                    .load(titleData.categoryImage[3].F_MONGOID)
                    .placeholder(R.drawable.default_16_9)
                    .into(tchHead)
            albumTitle.text = titleData.categoryIntroduce[0].CATEGROY_NAME
        }
    }

}
