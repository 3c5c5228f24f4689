/*
 * Shows a paged list of the user's 1-on-1 courses and opens the chosen course for playback.
 * initView builds the adapter, shows the loading state and asks the presenter for page `start` of
 * size `limit`. Results come back through onGet1on1TaskList or onGet1on1TaskError, which read the
 * isInitData and isRefresh flags set by whichever path issued the request: first load,
 * pull-to-refresh or load more. mCourse1on1List is shared by the adapter and the click handler. A
 * click either plays at once through PlayUtil or first asks the presenter for live credentials,
 * which arrive in onTencentLiveSuccess.
 */
package com.lanletro.evralin.ui.activity

import android.net.Uri
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.BJYPlayback
import com.lanletro.baselibrary.bean.BJYPlaybackDetailBean
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarCourseTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendarBean
import com.lanletro.evralin.R
import com.lanletro.evralin.presenter.EvraLinPresenter
import com.lanletro.evralin.presenter.view.EvraLinView
import com.lanletro.evralin.ui.adapter.Course1on1Adapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.tcic.TCICManager

import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.activity_1on1.*

class More1on1Activity : BaseMvpActivity<EvraLinView, EvraLinPresenter>(), EvraLinView {

    // Built in initAdapter, which initView runs before the first request, so the presenter
    // callbacks can always use it.
    private lateinit var mCourse1on1Adapter: Course1on1Adapter
    //是否是刷新
    private var isRefresh = true
    //是否是初始化
    private var isInitData = true
    // Page counter sent with every request: the first load and each refresh use 1, and each load
    // more adds 1 before requesting.
    private var start = 1
    private var limit = 20
    // The adapter is handed this same list, so rows are changed here and then announced with
    // notifyDataSetChanged; click positions index into it directly.
    private val mCourse1on1List = arrayListOf<LearningCalendarBean>()

    override fun createPresenter() = EvraLinPresenter()

    override fun attachLayoutRes() = R.layout.activity_1on1
    override fun initView() {
        super.initView()

        initAdapter()
        // The loading state is shown before the request so that the first callback can switch to
        // content, empty or error.
        switchLoadingStatus()
        getClassList()
    }

    private fun initAdapter() {
        mCourse1on1Adapter = Course1on1Adapter(mCourse1on1List)
        rvClassCourse.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = mCourse1on1Adapter
        }
        mCourse1on1Adapter.setEnableLoadMore(true) //使用默认加载更多布局
        // Bound to rvClassCourse; it calls getMoreCourseList when the user reaches the end while
        // load more is still open.
        mCourse1on1Adapter.setOnLoadMoreListener({ getMoreCourseList() }, rvClassCourse)
        mCourse1on1Adapter.setOnItemChildClickListener { _, _, position ->
            CommenOpenUtil.setNoteRecord(0, "vip一对一课程", 97)
            val teacher = UserConfig.getInstance().ISTeacher
            // Items flagged isTencentLive or isTencentVod go through TCICManager, and all others
            // go to choosePlatform; if isX5InstallSuccess is false, the click does nothing.
            if (mCourse1on1List[position].isTencentLive() || mCourse1on1List[position].isTencentVod()) {// 腾讯直播
                if (TCICManager.getInstance().isX5InstallSuccess) { // x5 环境准备完毕
                    if (mCourse1on1List[position].isTencentVod()) { // 腾讯云点播
                        // Plays at once with RECORDURL and f_ROOMID, with null fields replaced by
                        // empty strings; the final 0 differs from the 1 passed in
                        // onTencentLiveSuccess.
                        PlayUtil().tencentPlatform(this, "0", "", "", mCourse1on1List[position].RECORDURL ?: "", mCourse1on1List[position].F_ROOMID
                                ?: "", 0)
                    } else { //腾讯云直播
                        // Live rooms need a user id and token first; the reply arrives in
                        // onTencentLiveSuccess or onTencentLiveError.
                        mPresenter?.getTencentLive(
                                mCourse1on1List[position].F_ROOMID ?: "",
                                teacher,
                                mCourse1on1List[position].F_USERID ?: "",
                                mCourse1on1List[position].F_ROOMID
                                        ?: "",
                                mCourse1on1List[position].TEACH_ID
                                        ?: "")
                    }
                }
            } else {
                choosePlatform(mCourse1on1List[position])
            }
        }
    }

    private fun choosePlatform(item: LearningCalendarBean) {
        // Passes the item's fields to genseePlatform unchanged, with an empty string in the
        // seventh slot.
        PlayUtil().genseePlatform(this, item.isLiveEnd(), item.VOD_URL, item.VOD_TOKEN, item.STU_URL, item.CLIENT_TOKEN, "", item.SDKID)
    }

    override fun onGetPlaybackInfoSuccess(response: Response<BJYPlayback>) {
        dismissLoadingDialog();
        // A total of 0 only shows a toast; otherwise only the first entry of the list is examined.
        if (response.data.total == 0) {
            //没有回放视频，提示
            ToastUtils.showLong("没有回放视频");
        } else {
            val videoList: List<BJYPlaybackDetailBean> = response.data.list;
            if (videoList.size > 0) {
                //取第一个视频
                val playUrl = videoList.get(0).play_url;

                if (TextUtils.isEmpty(playUrl) || !(playUrl.startsWith("http://") || playUrl.startsWith("https://"))) {
                    return
                }

                if (TextUtils.isEmpty(Uri.parse(playUrl).getHost())) {
                    return
                }

                val classid = Uri.parse(playUrl).getQueryParameter("classid");
                val session_id = Uri.parse(playUrl).getQueryParameter("session_id");
                val token = Uri.parse(playUrl).getQueryParameter("token");

                if (TextUtils.isEmpty(classid)
                        || TextUtils.isEmpty(token)
                ) {
                    return
                }
                if (!TextUtils.isEmpty(session_id)) {
                }


            }
        }
    }

    // Closes the loading dialog and shows the presenter's message as a long toast.
    override fun onGetPlaybackInfoError(errorMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showLong(errorMsg)
    }

    // The calendar and course-count callbacks of EvraLinView have no use on this screen and
    // are left empty.
    override fun onGetNewCalendarTaskList(calendarTaskList: CalendarCourseTaskList) {
    }

    override fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList) {
    }

    override fun onGetCalendarTaskError() {
    }

    override fun onGetMyCourseCounts(learningCount: Int, notLearnCount: Int, learnedCount: Int) {
    }

    private fun getClassList() {
        mPresenter?.get1on1TaskListNew(UserConfig.getInstance().userId, "", start, limit)
    }

    // Sets the flags so that the reply clears the list, ends the refresh animation and then adds
    // page 1.
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isInitData = false
        isRefresh = true
        start = 1
        getClassList()
    }

    // isInitData is only cleared by refresh or load more, so a retry after a failed first load is
    // handled by the first-load branch again.
    override fun retryOnLoadFailed() {
        switchLoadingStatus()
        getClassList()
    }

    override fun onGet1on1TaskList(calendarTaskList: CalendarTaskList) {
        if (isInitData) {
            // On the first load, null or empty rows show the empty state and leave the list
            // unchanged.
            if (calendarTaskList.rows == null || calendarTaskList.rows.isEmpty()) {
                switchEmptyStatus()
                return
            }
            switchContentStatus()
            mCourse1on1List.addAll(calendarTaskList.rows)
            mCourse1on1Adapter.notifyDataSetChanged()
            // Load more stays open until the list reaches total. For example, with total 45 and
            // limit 20, pages 1 and 2 give 40, which is below 45, so load more completes; page 3
            // brings 45 and ends it.
            if (mCourse1on1List.size < calendarTaskList.total) {
                mCourse1on1Adapter.loadMoreComplete()
            } else {
                mCourse1on1Adapter.loadMoreEnd()
            }
        } else {
            // The old rows stay visible until the refresh reply arrives. isRefresh is reset so
            // that later pages are appended.
            if (isRefresh) {
                isRefresh = false
                endRefresh()
                mCourse1on1List.clear()
                mCourse1on1Adapter.notifyDataSetChanged()
            }
            if (calendarTaskList.rows == null || calendarTaskList.rows.isEmpty()) {
                return
            }
            mCourse1on1List.addAll(calendarTaskList.rows)
            mCourse1on1Adapter.notifyDataSetChanged()
            if (mCourse1on1List.size < calendarTaskList.total) {
                mCourse1on1Adapter.loadMoreComplete()
            } else {
                mCourse1on1Adapter.loadMoreEnd()
            }
        }
    }

    /**
     * 切换刷新状态
     */
    private fun changeRefreshStatus(isSuccess: Boolean) {
        // Acts only while a refresh is pending; a false isSuccess ends the refresh but keeps the
        // current rows.
        if (isRefresh) {
            endRefresh()
            clearData(isSuccess)
        }
    }

    /**
     * 清除数据
     */
    private fun clearData(flag: Boolean) {
        if (flag) {
            mCourse1on1List.clear()
        }
    }

    /**
     * 加载更多课程列表
     */
    private fun getMoreCourseList() {
        // Clearing both flags makes the reply append rows; start is raised before the request is
        // sent.
        isInitData = false
        isRefresh = false
        start += 1
        getClassList()
    }

    override fun onGet1on1TaskError() {
        // A failed first load shows the error state, which leads to retryOnLoadFailed. Later
        // failures end any pending refresh, or step the page back and mark load more as failed.
        if (isInitData) {
            switchErrorStatus()
        } else {
            changeRefreshStatus(false)
            if (!isRefresh) {
                start -= 1
                mCourse1on1Adapter.loadMoreFail()
            }
        }
    }

    override fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, roomId: String, sdkId: String) {
        LogUtils.i(responseTwo.userId + "  " + responseTwo.token)
        // The room id comes from the request and the user id and token from the response; 1
        // selects the live mode, where the recorded path passes 0.
        PlayUtil().tencentPlatform(this, roomId, responseTwo.userId, responseTwo.token, "", sdkId, 1)
    }

    override fun onTencentLiveError() {
        // Shows a short toast only; the user has to tap again to retry.
        ToastUtils.showShort("直播失败")
    }
}
