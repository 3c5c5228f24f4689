/*
 * Shows a paged list of audio lessons for one category, with a collapsing header and a tag filter,
 * and links row taps to the StarrySky player. initView wires every view and listener, then getData
 * asks the presenter for a page. The presenter answers through getPageInfoSuccess, which records
 * the total, fills tagList on the first tag and hands the rows to showData. The shared fields
 * start, state and status steer paging: STATE_NORMAL replaces the rows, STATE_MORE appends them,
 * and status keys the song list that MusicConstant builds from the rows. Player stage events flow
 * back into the adapter's playing marker, matched by each song's listOrder.
 */
package com.lanletro.course.course_voice.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.baselibrary.utils.musicUtils.MusicData
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.baselibrary.widgets.floatingview.FloatingView
import com.lanletro.course.CourseTypeBean
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.R
import com.lanletro.course.course_voice.adapter.SAVPopWindowAdapter
import com.lanletro.course.course_voice.adapter.StudyAbroadVoiceListSubAdapter
import com.lanletro.course.course_voice.constant.CommonShare
import com.lanletro.course.course_voice.presenter.StudyAbroadVoicePresenter
import com.lanletro.course.course_voice.view.StudyAbroadVoiceView
import com.lanletro.course.widget.StuVoiceSharePopWindow
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

/**
 * Acts as its own view for the presenter, which calls getPageInfoSuccess with each page it loads.
 */
class StudyAbroadVoiceActivity : BaseMvpActivity<StudyAbroadVoiceView, StudyAbroadVoicePresenter>(), StudyAbroadVoiceView {
    private val TAG = "StudyAbroadVoiceActivity"

    /**
     * Paging mode read by showData: STATE_NORMAL replaces the list, STATE_MORE appends to it.
     */
    private var STATE_NORMAL: Int = 0
    private val STATE_MORE = 2

    /**
     * One-based page number sent to the presenter; reset to 1 for a fresh list and raised by
     * loadMoreData.
     */
    private var start = 1
    /**
     * Page size sent with each request, and also the bound in the load-more check.
     */
    private val limit = 10
    /**
     * Set from UserConfig just before a share image is requested, so it holds the signed-in user's
     * id at that moment.
     */
    private var stuId: String? = null

    private var state = STATE_NORMAL
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var itemAdapter: StudyAbroadVoiceListSubAdapter

    private var tagList: List<CourseTypeBean> = arrayListOf()

    /**
     * Rows behind the click and share handlers; positions here must match adapter positions and
     * the song list MusicConstant builds from it.
     */
    private val mList: MutableList<MusicData> = arrayListOf()

    private lateinit var image: ImageView
    lateinit var tvTag: TextView
    private lateinit var mHeadImage: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var llLayout: LinearLayout
    private lateinit var toolbar: Toolbar
    private lateinit var left_back: RelativeLayout
    private lateinit var to_introduce: RelativeLayout
    private lateinit var right_to: ImageView

    private lateinit var layout_appbar: AppBarLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    /**
     * Size of the last page received; the scroll listener compares it with limit to decide whether
     * another page is fetched.
     */
    private var total = 0
    /**
     * Tag position of the list on screen; later pages are requested for this same tag.
     */
    private var currentTag = 0
    /**
     * Tag under which the player event listener is registered.
     */
    private var playerListenerTag = ""
    /**
     * Header animation ratios; mTitleHeight stays 0 until the first offset callback measures the
     * title, and the other ratios are derived at that same moment.
     */
    private var mTitleHeight: Float = 0F
    private var mTitleTransY: Float = 0F
    private var mTitleTransX: Float = 0F
    private var mSubTitleTransY: Float = 0F
    private var mSubTitleTransX: Float = 0f
    private var mHeadImgScale: Float = 0f

    /**
     * Passed to the presenter as a string and used as the key into MusicConstant's per-type song
     * map; picking a tag sets it to 1.
     */
    private var status = 0

    lateinit var mPopWindow: StuVoiceSharePopWindow
    /**
     * Bitmap used by the share popup's three actions; saving to the gallery is skipped while it is
     * null.
     */
    var bitmapShare: Bitmap? = null
    var mLoadingDialog3: BLLoadingDialog? = null
    private lateinit var savPopWindowAdapter: SAVPopWindowAdapter

    override fun attachLayoutRes(): Int {
        return R.layout.activity_study_abroad_voice
    }


    override fun createPresenter(): StudyAbroadVoicePresenter {
        return StudyAbroadVoicePresenter()
    }

    override fun initView() {
        super.initView()
        toolbar = findViewById(R.id.toolbar)
        image = findViewById(R.id.image)
        tvTag = findViewById(R.id.tv_tag)
        mHeadImage = findViewById(R.id.title_tch_head)
        mTitle = findViewById(R.id.title_title)
        mSubTitle = findViewById(R.id.title_second_title)
        left_back = findViewById(R.id.left_back)
        right_to = findViewById(R.id.right_to)
        to_introduce = findViewById(R.id.to_introduce)
        layout_appbar = findViewById(R.id.layout_appbar)
        collapsingToolbarLayout = findViewById(R.id.ctb)
        toolbar.setLogo(R.mipmap.ic_launcher)
        setSupportActionBar(toolbar)
        // Tints the stock back arrow white, although the home button is then hidden and left_back
        // handles going back.
        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        upArrow?.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.setDisplayUseLogoEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        left_back.setOnClickListener {
            finish()
        }

        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE)
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK)
        // Fills the header from cached category data before the list request starts, so the title
        // shows while the loading dialog is up.
        getPageTitleSuccess()
        showLoadingDialog("请稍后...")
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        mLoadingDialog3 = BLLoadingDialog(this)
        start = 1
        state = STATE_NORMAL
        // The adapter starts on mList; later pages arrive through normalRequest and showData.
        itemAdapter = StudyAbroadVoiceListSubAdapter(mList)
        recyclerView.adapter = itemAdapter
        itemAdapter.setEnableLoadMore(true)


        // Pull to refresh is off, so new pages come only from scrolling to the bottom.
        swipeRefreshLayout.isEnabled = false
        itemAdapter.setOnItemClickListener { _, _, i ->
            playFromRow(i)
        }
        itemAdapter.setOnShareListener(object : StudyAbroadVoiceListSubAdapter.ShareListener {
            override fun onPlayListener(position: Int, iconPlay: ImageView) {
                togglePlayForRow(position, iconPlay)
            }

            // With no stored user id the tap goes to the login route instead; otherwise stuId is
            // captured and the share image is fetched for that row.
            override fun onShareListener(position: Int) {
                if (CommonUtil.stringIsNull(UserConfig.getInstance().userId)) {
                    Router.with(this@StudyAbroadVoiceActivity)
                        .host("login")
                        .path("main")
                        .forward()
                } else {
                    stuId = UserConfig.getInstance().userId
                    getShareImage(position)
                }

            }
        })

        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        itemAdapter.openLoadAnimation()
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)

        val mToolBarHeight = resources.getDimension(R.dimen.toolbar_height)
        val mSubscriptHeadHeight = resources.getDimension(R.dimen.subscription_head)


        // verticalOffset is 0 when the header is fully open and grows negative as it collapses,
        // down to about minus (subscription_head minus toolbar_height).
        layout_appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            run {
                if (verticalOffset == 0) {
                    mSubTitle.visibility = View.VISIBLE
                } else {
                    mSubTitle.visibility = View.GONE
                }
                // Ratios are measured once, on the first callback where the title has a height,
                // because views have no size before layout.
                if (mTitleHeight == 0f) {
                    mTitleHeight = mTitle.height.toFloat()
                    val scrollTitleViewY = mTitle.top + (mTitleHeight - mToolBarHeight) / 2
                    val scrollSubTitleViewY =
                        mSubTitle.top + (mSubTitle.height - mToolBarHeight - 100) / 2
                    val scrollImage = mHeadImage.y + (mHeadImage.height - mToolBarHeight) / 2
                    mTitleTransY =
                        scrollTitleViewY / (mSubscriptHeadHeight - mToolBarHeight)
                    mSubTitleTransY =
                        scrollSubTitleViewY / (mSubscriptHeadHeight - mToolBarHeight)
                    mHeadImgScale =
                        scrollImage / (mSubscriptHeadHeight - mToolBarHeight)
                    mTitleTransX =
                        mTitle.width / 8 / (mSubscriptHeadHeight - mToolBarHeight)
                }
                // Example with a 300 px range and offset -150: scale1 = 1 - 300/900 = 0.67 and
                // scale = 1 - 150/300 = 0.5, so the head image shrinks more slowly than the
                // subtitle and arrow.
                val scale1 =
                    1f - (-verticalOffset) * 2 / (3 * (mSubscriptHeadHeight - mToolBarHeight))
                val scale =
                    1 - -verticalOffset / (mSubscriptHeadHeight - mToolBarHeight)
                mHeadImage.scaleX = scale1
                mHeadImage.scaleY = scale1
                mSubTitle.scaleX = scale
                mSubTitle.scaleY = scale
                right_to.scaleX = scale
                right_to.scaleY = scale
                // Below 0.2, that is past 80% of the range (offset under -240 in the example), the
                // toolbar gets its image background; otherwise it stays transparent.
                if (scale < 0.2f) {
                    toolbar.setBackgroundResource(R.mipmap.bg_title)
                } else {
                    toolbar.setBackgroundColor(Color.parseColor("#00000000"))
                }
                // Each translation is ratio times offset, so it moves in step with the scroll and
                // returns to 0 when the header is fully expanded.
                mHeadImage.translationY = mHeadImgScale * verticalOffset
                mTitle.translationY = mTitleTransY * verticalOffset
                mTitle.translationX = mTitleTransX * verticalOffset
            }
        })

        // First request fetches tag 0, whose response also fills tagList.
        getData(0)


        llLayout = findViewById(R.id.ll_layout)
        llLayout.setOnClickListener {
            showTagPopWindow()
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                /*当RecyclerView滑到底部显示加载更多*/

                Log.d(TAG, "===canScrollVertically()-1======================" + recyclerView.canScrollVertically(1))
                Log.d(TAG, "===canScrollVertically()1======================" + recyclerView.canScrollVertically(-1))
                // Idle, unable to scroll further down and able to scroll up means the user stopped
                // at the bottom of a list taller than the screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && recyclerView.canScrollVertically(1) == false
                    && recyclerView.canScrollVertically(-1)
                ) {

                    state = STATE_MORE
                    Log.d(TAG, "===canScrollVertically()======================")
                    // A full last page means more rows may follow; a shorter one ends paging.
                    if (total >= limit) {
                        loadMoreData(currentTag)
                    }
                }
            }

        })
        // All share popup actions use bitmapShare, the image prepared by getShareImage.
        mPopWindow = StuVoiceSharePopWindow(this)
        mPopWindow.setOnClickItemListener(object : StuVoiceSharePopWindow.OnClickItemListener {
            override fun onFriendCircleClick() {
                CommonShare.wxShareCircleImage(
                    this@StudyAbroadVoiceActivity,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    bitmapShare
                )

            }

            override fun onFriendShareClick() {
                CommonShare.wxShareCircleImage(
                    this@StudyAbroadVoiceActivity,
                    SHARE_MEDIA.WEIXIN,
                    bitmapShare
                )

            }

            override fun onSavePictureClick() {
                if (bitmapShare != null) {
                    BitmapUtils.saveImageToGallery(
                        this@StudyAbroadVoiceActivity,
                        bitmapShare!!
                    )
                    mPopWindow.dismiss()
                }
            }
        })

        // Registered once under a tag built from status at this moment; it maps PLAYING and PAUSE
        // to the adapter's marker via the song's listOrder header.
        playerListenerTag = "PlayListFragment$status"
        StarrySky.with()
            .addPlayerEventListener(object : OnPlayerEventListener {
                /**
                 * 播放状态发生改变，如播放、暂停、停止、缓冲完成等等。
                 */
                override fun onPlaybackStageChange(stage: PlaybackStage) {
                    when {
                        stage.stage == "PLAYING" -> {
                            val nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo()
                            if (nowPlayingSongInfo != null) {
                                // Songs without a listOrder header leave the adapter untouched.
                                val s = nowPlayingSongInfo.headData?.get("listOrder")
                                if (s != null) {
                                    itemAdapter.setPlayingState(s!!, true)
                                }
                            }
                        }
                        stage.stage == "PAUSE" -> {
                            val nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo()
                            if (nowPlayingSongInfo != null) {
                                val s = nowPlayingSongInfo.headData?.get("listOrder")
                                if (s != null) {
                                    itemAdapter.setPlayingState(s!!, false)
                                }
                            }
                        }
                    }
                }
            }, playerListenerTag)
    }

    override fun onDestroy() {
        StarrySky.with().removePlayerEventListener(playerListenerTag)
        super.onDestroy()
    }

    /**
     * Uses the current start and limit, so callers set the paging fields before calling.
     */
    private fun getData(tagPosition: Int) {
        mPresenter?.getPlayLists(status.toString(), start, limit, tagPosition)

    }

    /**
     * Plays from the tapped position, relying on the cached song list for status being in the same
     * order as mList, then opens the studyvoice screen. Nothing happens if no list is cached for
     * status.
     */
    private fun playFromRow(position: Int) {
        val songId = mList.get(position).LISTORDER
        val list: List<SongInfo>? =
            MusicConstant.getMTypeMusicMap()[status]
        if (list != null) {
            StarrySky.with()
                .playMusic(
                    list,
                    position
                ) // 指定要播放的歌曲下标
            MusicConstant.saveIsShowPlayingState(true)
            itemAdapter.setPlayingState(songId, true)
            Router.with(this).host("app").path("studyvoice").forward()
        }
    }

    /**
     * Requires courseType to have an entry at tagPosition. The first lastViewRecord's LISTORDER is
     * copied into CURRENT_INDEX of every item in that tag, so each row carries the last lesson
     * viewed.
     */
    override fun getPageInfoSuccess(pageData: CourseVoiceListData, tagPosition: Int) {
        dismissLoadingDialog()
        val updatedNumber = CommonUtil.string2Number(pageData.updatedNumber)
        // Stored as a string in shared preferences under updatedNumber.
        SPUtils.getInstance().put("updatedNumber", updatedNumber.toString())
        if (pageData.lastViewRecord.isNotEmpty()){
            val listOrder = pageData.lastViewRecord[0].LISTORDER
            pageData.courseType[tagPosition].knowledgeData.forEach {
                it.CURRENT_INDEX = listOrder
            }
        }
        val data = pageData.courseType[tagPosition].knowledgeData
        total = data.size
        // Only the tag 0 response refreshes tagList, marks its first tag checked and sets the
        // header text.
        if (tagPosition == 0) {
            tagList = pageData.courseType
            tagList[0].isChecked = true
            this@StudyAbroadVoiceActivity.initTagText(0)
        }
        showData(data)
    }

    private fun showData(mutableList: MutableList<MusicData>) {
        Log.e(TAG, "showData: $state   state $status")

        when (state) {
            STATE_NORMAL -> normalRequest(mutableList)
            STATE_MORE -> {
                // mList is appended alongside the adapter so row positions stay aligned, and the
                // song list is rebuilt from the whole of mList, not just the new page.
                itemAdapter.addData(mutableList)
                mList.addAll(mutableList)
                MusicConstant.tranceFormData(mList,status)
                itemAdapter.loadMoreComplete()
            }
        }

    }

    /**
     * Replaces both mList and the adapter rows, then rebuilds the song list for status from the
     * new page.
     */
    private fun normalRequest(mutableList: MutableList<MusicData>) {
        mList.clear()
        mList.addAll(mutableList)
        itemAdapter.setNewData(mutableList)
        MusicConstant.tranceFormData(mutableList,status)
    }

    /**
     * Advances the page before the request so getData sends the next page number.
     */
    private fun loadMoreData(position: Int) {
        start += 1
        state = STATE_MORE
        getData(position)
    }

    /**
     * Shows the loading dialog, then decodes the row's SHARE_PICTURE as a bitmap and hands it,
     * with the row ID and stuId, to ShareImageTarget.
     */
    private fun getShareImage(post: Int) {
        if (mLoadingDialog3 != null) {
            mLoadingDialog3!!.show()
        }
        val id = mList[post].ID
        val src = mList[post].SHARE_PICTURE
        Glide.with(this)
            .asBitmap()
            .load(src)
            .into(ShareImageTarget(id, stuId, this))
    }

    /**
     * Needs at least six categoryImage entries and one categoryIntroduce entry; index 5 feeds the
     * background image and index 2 the head image. All five header views open the same
     * introduction screen.
     */
    private fun getPageTitleSuccess() {
        val voiceTitleData = MusicConstant.getVoiceTitleData()
        if (voiceTitleData != null) {
            Glide.with(this@StudyAbroadVoiceActivity).load(
                voiceTitleData.categoryImage[5].F_MONGOID
            ).error(R.drawable.default_16_9).into(image)
            Glide.with(this@StudyAbroadVoiceActivity).load(
                voiceTitleData.categoryImage[2].F_MONGOID
            ).error(R.drawable.default_16_9).into(mHeadImage)
            mTitle.text = voiceTitleData.categoryIntroduce[0].CATEGROY_NAME
            mSubTitle.text = voiceTitleData.categoryIntroduce[0].CATEGORY_INTRODUCE
            to_introduce.setOnClickListener {
                toNext(voiceTitleData)
            }
            right_to.setOnClickListener {
                toNext(voiceTitleData)
            }
            mHeadImage.setOnClickListener {
                toNext(voiceTitleData)
            }
            mTitle.setOnClickListener {
                toNext(voiceTitleData)
            }
            mSubTitle.setOnClickListener {
                toNext(voiceTitleData)
            }
        }
    }

    /**
     * Sends the category data as a JSON string under the itemData key.
     */
    private fun toNext(titleData: CourseVoiceCategoryIntroduceData) {
        Router.with(this)
            .host("app")
            .path("StudyAbroadVoiceInfo")
            .putString("itemData", GsonUtils.toJson(titleData))
            .forward()
    }

    //播放
    private fun togglePlayForRow(position: Int, iconPlay: ImageView) {
        // Three cases decide the tap. A song from another course type, or another listOrder in the
        // same type, starts playback at position. The same song toggles pause and resume and swaps
        // the icon. With nothing playing, courseType is null, so the first case applies whenever
        // COURSE_TYPE_ID is non-null.
        val nowSong = StarrySky.with().getNowPlayingSongInfo()
        val courseType = nowSong?.headData?.get("courseTypeId")
        val courseTypeId = mList[position].COURSE_TYPE_ID
        val playSong = StarrySky.with().getNowPlayingSongInfo()
        val oldSongOrder = playSong?.headData?.get("listOrder")
        val songId = mList[position].LISTORDER
        val list: List<SongInfo>? =
            MusicConstant.getMTypeMusicMap()[status]
        if (list != null) {
            if (courseType != courseTypeId) {
                StarrySky.with()
                    .playMusic(
                        list,
                        position
                    ) // 指定要播放的歌曲下标
                itemAdapter.setPlayingState(songId, true)
                MusicConstant.saveIsShowPlayingState(true)
            } else {
                if (songId != oldSongOrder) {
                    StarrySky.with()
                        .playMusic(
                            list,
                            position
                        ) // 指定要播放的歌曲下标
                    itemAdapter.setPlayingState(songId, true)
                    MusicConstant.saveIsShowPlayingState(true)
                } else {
                    if (StarrySky.with().isPlaying()) {
                        iconPlay.setImageResource(R.mipmap.bofang_2)
                        StarrySky.with().pauseMusic()
                    } else {
                        iconPlay.setImageResource(R.mipmap.jinxingzhong)
                        // Resuming also marks the playing state and shows the floating player
                        // view.
                        StarrySky.with().restoreMusic()
                        MusicConstant.saveIsShowPlayingState(true)
                        FloatingView.get().show(true)
                    }
                }
            }
        }
    }

    /**
     * A new popup and adapter are built on each open, over the current tagList.
     */
    private fun showTagPopWindow() {
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.listview_popwindow_tag, null)
        val window: PopupWindow = PopupWindow(
            contentView,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT, true
        )
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        val savPopWindowAdapter = SAVPopWindowAdapter(tagList)
        recyclerView.adapter = savPopWindowAdapter
        // Picking a tag highlights it, updates the header text, closes the popup, switches status
        // to 1 and resets paging, so the tag's first page replaces the list.
        savPopWindowAdapter.setOnItemClickListener { _, _, i ->
            savPopWindowAdapter.setItemBg(i)
            (this@StudyAbroadVoiceActivity).initTagText(i)
            window.dismiss()
            this@StudyAbroadVoiceActivity.status = 1
            currentTag = i
            start = 1
            state = STATE_NORMAL
            this@StudyAbroadVoiceActivity.getData(i)
        }
        window.isFocusable = true
        window.isTouchable = true
        window.isOutsideTouchable = true
        // Dimming to 0.5 happens before showing, and the dismiss listener puts alpha back to 1,
        // including when the popup closes through an outside touch.
        window.setOnDismissListener { changeWindowAlpha(1f, this) }
        changeWindowAlpha(0.5f, this)
        window.showAsDropDown(llLayout, 10, 10, Gravity.END)
    }

    /**
     * Reads tagList, so it only works after a tag 0 response has filled it; updates the tag name,
     * the count and the combined label.
     */
    private fun initTagText(position: Int) {
        tvTag.text = tagList[position].COURSE_TYPE_NAME
        findViewById<TextView>(R.id.tv_tag_num).setText("已更新${tagList[position].SUM}讲")
        findViewById<TextView>(R.id.tv_tag_name).setText("${tagList[position].COURSE_TYPE_NAME}(已更新${tagList[position].SUM}讲)")
    }


    /**
     * context must be an Activity or the cast throws. The attributes are assigned back because
     * changing the params object alone does not apply the new alpha to the window.
     */
    fun changeWindowAlpha(alpha: Float, context: Context) {
        val activity: Activity = context as Activity
        val params = activity.window.attributes
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        params.alpha = alpha
        activity.window.attributes = params
    }


}
