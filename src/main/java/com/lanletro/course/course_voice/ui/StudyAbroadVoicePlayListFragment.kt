/*
 * Shows one category of voice lessons as a paged list, with in-place playback control and image
 * sharing. initView sets up the adapter and the player listener, then requests page 1 through the
 * presenter. getPageInfoSuccess passes each page to showData, which either replaces the rows or
 * appends them depending on state. Each page also refreshes the playlist stored for this status in
 * MusicConstant, which the click handlers then hand to StarrySky. Player stage changes and
 * EventBus progress events write back into mList and the adapter so the rows follow playback.
 */
package com.lanletro.course.course_voice.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.baselibrary.utils.musicUtils.MusicData
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.baselibrary.widgets.floatingview.FloatingView
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.R
import com.lanletro.course.course_voice.adapter.StudyAbroadVoiceListAdapter
import com.lanletro.course.course_voice.constant.CommonShare
import com.lanletro.course.course_voice.presenter.StudyAbroadVoicePlayListPresenter
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayListView
import com.lanletro.course.widget.StuVoiceSharePopWindow
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view: the presenter delivers each loaded page back through
 * getPageInfoSuccess.
 */
class StudyAbroadVoicePlayListFragment : BaseLazyMVPFragment<StudyAbroadVoicePlayListView, StudyAbroadVoicePlayListPresenter>(), StudyAbroadVoicePlayListView {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_study_abroad_video_list
    }

    private val TAG = "StudyAbroadVoiceList"
    private lateinit var mContext:FragmentActivity
    private var mList : MutableList<MusicData> = mutableListOf()
    private lateinit var itemAdapter: StudyAbroadVoiceListAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * The state values choose how showData treats a page: STATE_NORMAL replaces the rows and
     * STATE_MORE appends them.
     */
    private var STATE_NORMAL = 0
    private val STATE_MORE = 2
    private var state = STATE_NORMAL
    /**
     * Page number sent to the presenter. It starts at 1 and each load-more raises it by one.
     */
    private var start = 1
    private val limit = 10
    /**
     * Holds the size of the most recent page. The load-more listener compares it with limit to
     * decide whether another page may exist.
     */
    private var total = 0
    /**
     * Category id read from the arguments. It keys the MusicConstant playlist, the player listener
     * tag and the filter for progress events.
     */
    private var status  = 0
    var mLoadingDialog3: BLLoadingDialog? = null
    private lateinit var update_num: TextView
    // 分享图片
    var mPopWindow: StuVoiceSharePopWindow? = null
    private var bitmapShare: Bitmap? = null
    private var stuId: String? = null

    override fun realLoad() {
    }

    override fun createPresenter(): StudyAbroadVoicePlayListPresenter {
        return StudyAbroadVoicePlayListPresenter()
    }

    companion object {
        private const val KEY_STATUS = "sub_type"

        /**
         * initView reads the arguments with requireArguments, so callers need to pass a status; a
         * null status leaves the fragment with no arguments at all.
         */
        fun newInstance(status: Int? = null): StudyAbroadVoicePlayListFragment {
            val fragment = StudyAbroadVoicePlayListFragment()
            status?.let {
                val bundle = Bundle()
                bundle.putInt(KEY_STATUS, status)
                fragment.arguments = bundle
            }
            return fragment
        }
    }


    override fun initView(view: View) {
        // Dismissed in getPageInfoSuccess once the first page arrives.
        showLoadingDialog("请稍后...")
        update_num = view.findViewById(R.id.update_num)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        mContext = requireActivity()
        // Uses the same key that newInstance writes through KEY_STATUS.
        status = requireArguments().getInt("sub_type")

        mLoadingDialog3 = BLLoadingDialog(mContext)
        mPopWindow = StuVoiceSharePopWindow(mContext)
        // All three actions act on bitmapShare, which getShareImage fills before it shows this
        // popup.
        mPopWindow?.setOnClickItemListener(object : StuVoiceSharePopWindow.OnClickItemListener {
            override fun onFriendShareClick() {
                CommonShare.wxShareCircleImage(requireActivity(), SHARE_MEDIA.WEIXIN, bitmapShare)
            }

            override fun onFriendCircleClick() {
                CommonShare.wxShareCircleImage(requireActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, bitmapShare)
            }

            override fun onSavePictureClick() {
                if (bitmapShare != null) {
                    BitmapUtils.saveImageToGallery(
                        requireActivity(),
                        bitmapShare!!
                    )
                    mPopWindow?.dismiss()
                }
            }
        })

        // The tag includes status so fragments for different categories register separate
        // listeners, and onDestroyView removes exactly this one.
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {
                when (stage.stage) {
                    "PLAYING" -> {
                        // The listOrder header of the current song identifies which row the
                        // adapter should mark as playing or paused.
                        StarrySky.with().getNowPlayingSongInfo()?.headData?.get("listOrder")?.let { itemAdapter.setPlayingState(it,true) }
                    }
                    "PAUSE" -> {
                        StarrySky.with().getNowPlayingSongInfo()?.headData?.get("listOrder")?.let { itemAdapter.setPlayingState(it,false) }
                    }
                }
            }
        },"PlayListFragment"+status)

        // Resets paging so the first response is treated as a fresh list rather than an append.
        start = 1
        state = STATE_NORMAL
        getData()

        // The adapter is built over mList, the same list that later pages and progress events
        // update.
        itemAdapter = StudyAbroadVoiceListAdapter(mList)
        recyclerView.adapter = itemAdapter

        itemAdapter.setEnableLoadMore(true)
        // Pull-to-refresh is turned off, so paging happens only through load-more.
        swipeRefreshLayout.isEnabled = false


        itemAdapter.setOnItemClickListener { _, _, i ->
            playFromRow(i)
        }
        itemAdapter.setOnShareListener(object : StudyAbroadVoiceListAdapter.ShareListener{
            override fun onShareListener(position: Int) {
                if (CommonUtil.stringIsNull(UserConfig.getInstance().userId)) {
                    Router.with(mContext).host("login").path("main").forward()
                } else {
                    stuId = UserConfig.getInstance().userId
                    getShareImage(position)
                }
            }

            override fun onPlayListener(position: Int, iconPlay: ImageView) {
                togglePlayForRow(position,iconPlay)
            }
        })
        recyclerView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))

        itemAdapter.openLoadAnimation()
        recyclerView.itemAnimator = DefaultItemAnimator()
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A full page suggests more data. With limit 10, a last page of 10 rows requests page
        // start+1, while a page of 7 ends loading with loadMoreEnd(true).
        val mRequestLoadMoreListener = BaseQuickAdapter.RequestLoadMoreListener {
            if (total == limit) {
                loadMoreData()
            } else {
                itemAdapter.loadMoreEnd(true)
            }
        }
        itemAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, recyclerView)
    }

    private fun getData() {
        mPresenter?.getPlayLists(status.toString(), start, limit)
    }

    //点击列表
    private fun playFromRow(position: Int){
        // Plays the playlist stored for this status, starting at the tapped position, marks that
        // row as playing and opens the player screen. If no playlist is stored for this status,
        // nothing happens.
        val listOrder = mList[position].LISTORDER
        val list = MusicConstant.mTypeMusicMap[status]
        if (list != null) {
            StarrySky.with().playMusic(list, position)
            itemAdapter.setPlayingState(listOrder,true)
            Router.with(mContext).host("app").path("studyvoice").forward()
        }
    }

    //点击播放按钮
    private fun togglePlayForRow(position: Int , iconPlay:ImageView){
        // The current song's courseTypeId and listOrder headers are compared with the tapped row.
        // If either the category or the row differs, playback restarts from this position. If it
        // is the same row, playback toggles between pause and resume and the icon is swapped to
        // match.
        val typeId = StarrySky.with().getNowPlayingSongInfo()?.headData?.get("courseTypeId")
        val typeIdInt = mList[position].COURSE_TYPE_ID
        val listOrderPlaying = StarrySky.with().getNowPlayingSongInfo()?.headData?.get("listOrder")
        val listOrder = mList[position].LISTORDER
        val list = MusicConstant.mTypeMusicMap[status]
        if (list != null) {
            if (typeId != typeIdInt) {
                StarrySky.with().playMusic(list, position)
                itemAdapter.setPlayingState(listOrder,true)
            } else {
                // 同一类别中，点击的不是正在播放的那一条
                if (listOrder != listOrderPlaying) {
                    StarrySky.with().playMusic(list, position)
                    itemAdapter.setPlayingState(listOrder,true)
                    FloatingView.get().show(false)
                } else {
                    val flag = StarrySky.with().isPlaying()
                    if (flag) {
                        iconPlay.setImageResource(R.mipmap.bofang_2)
                        StarrySky.with().pauseMusic()
                    } else {
                        iconPlay.setImageResource(R.mipmap.jinxingzhong)
                        StarrySky.with().restoreMusic()
                    }
                }
            }
        }

    }

    /**
     * Loads the row's SHARE_PICTURE as a bitmap, draws a QR code on top of it and shows the result
     * in the share popup. The loading dialog stays open until the merge finishes or the picture
     * fails to load.
     */
    private fun getShareImage(position: Int) {
        mLoadingDialog3?.show()
        val userId = stuId
        val id = mList[position].ID
        val sharePictureUrl = mList[position].SHARE_PICTURE
        val baseTarget: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(arg0: Bitmap, arg1: Transition<in Bitmap>?) {
                // resource 即是bitmap
                //生成二维码
                var qcdoeurl =
                    "https://share.example/" + "geek/lxsound" + "?" + "id" + "=" + id + "&" + "userId" + "=" + userId + "&" + "sourceStudent" + "=" + userId
                val qrCode =
                    CommenOpenUtil.createQcode(requireActivity(), qcdoeurl, 100)
                // The QR code is scaled to 100dp square before merging, so its pixel size depends
                // on screen density.
                val qrCodeScaled =
                    BitmapUtils.zoomImg(qrCode, CommonUtil.dp2px(100f), CommonUtil.dp2px(100f))
                // The QR code is placed near the bottom-right corner, 40px in from the right and
                // 70px up from the bottom. For a 750x1334 image with a 300px code, it sits at
                // x=410, y=964.
                bitmapShare =
                    BitmapUtil.merge2Bitmap(
                        arg0,
                        qrCodeScaled!!,
                        (arg0.width - qrCodeScaled.width - 20 * 2).toFloat(),
                        (arg0.height - qrCodeScaled.height - 35 * 2).toFloat()
                    )
                mPopWindow?.show(update_num, bitmapShare)
                mLoadingDialog3?.dismiss()
            }

            // Nothing is released here, so bitmapShare stays available for the popup actions.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                mLoadingDialog3?.dismiss()
            }
        }
        Glide.with(requireActivity()).asBitmap().load(sharePictureUrl).into(baseTarget)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same status-based tag as the registration in initView.
        StarrySky.with().removePlayerEventListener("PlayListFragment"+status)
    }

    override fun getPageInfoSuccess(pageData: CourseVoiceListData) {
        dismissLoadingDialog()
        // The update count is saved as a string under "updatedNumber" and shown in the header.
        val updatedNumber = CommonUtil.string2Number(pageData.updatedNumber)

        SPUtils.getInstance().put("updatedNumber", updatedNumber.toString())
        update_num.text = "已更新"+updatedNumber+"期"
        //更新当前的index
        val s = pageData.lastViewRecord
        // When a last-viewed record exists, its LISTORDER is copied into CURRENT_INDEX of every
        // item, so each row knows which lesson was viewed last.
        if (!s.isEmpty()){
            val s1 = s[0].LISTORDER
            pageData.courseType[0].knowledgeData.forEach { it.CURRENT_INDEX = s1 }
        }
        // Only the first course type in the response is shown.
        val knowledgeData = pageData.courseType[0].knowledgeData

        total = knowledgeData.size
        showData(knowledgeData)
    }

    private fun loadMoreData() {
        // The page number is raised before the request, and STATE_MORE makes showData append the
        // response.
        start++
        state = STATE_MORE
        getData()
    }

    private fun showData(mutableList: MutableList<MusicData>) {
        Log.e(TAG, "showData: "+state+"   state "+status )
        when (state) {
            STATE_NORMAL -> {
                normalRequest(mutableList)
            }
            STATE_MORE -> {
                // The page is appended to both the adapter and mList. The stored playlist is then
                // rebuilt from the whole mList so playlist positions stay equal to row positions.
                itemAdapter.addData(mutableList as Collection<MusicData>)
                mList.addAll(mutableList as Collection<MusicData>)
                MusicConstant.tranceFormData(mList, status)
                itemAdapter.loadMoreComplete()
            }
        }
    }

    /**
     * First page path: the rows are replaced, and the stored playlist is rebuilt from this page
     * only.
     */
    private fun normalRequest(mutableList: MutableList<MusicData>) {
        mList.addAll(mutableList)
        itemAdapter.setNewData(mutableList)
        MusicConstant.tranceFormData(mutableList, status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetProgressEvent(songInfo: SongInfo) {
        val typeS = songInfo.headData?.get("typeInt")
        val timeS = songInfo.headData?.get("useTime")
        val isFinishS = songInfo.headData?.get("isFinish")
        val index = songInfo.songId.toInt()
        val typeI = typeS?.toInt()
        if (typeI != null) {
            if (status == typeI) {
                timeS?.let { if (mList.size > index) mList[index].USE_TIME = it }
                isFinishS?.let { if (mList.size > index) mList[index].IS_FINISH = it }
                itemAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Registers the fragment with EventBus so onGetProgressEvent receives progress events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: "+status )
        // Redraws every row on return, so the play states and progress changed elsewhere show up.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart: "+status )
    }

    override fun onStop() {
        super.onStop()
        Log.e(TAG, "onStop: "+status )
    }

}
