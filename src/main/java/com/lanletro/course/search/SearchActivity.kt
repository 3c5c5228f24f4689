/*
 * Runs the course search screen. Before a query it shows hot-search tags and, for logged-in users,
 * history tags; after a query it shows a paged result list. Tag taps and the search box both go
 * through search(), which switches to the list view and asks the presenter for page 1. Results
 * come back through the SearchView callbacks, which replace or append to mList depending on the
 * page that was requested. Item taps route by item type, and join requests, plus their echoes from
 * other screens, update the adapter's join state.
 */
package com.lanletro.course.search

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.HistorySearch
import com.lanletro.course.HotSearch
import com.lanletro.course.R
import com.lanletro.course.SearchCourseAdapter
import com.lanletro.course.SearchCourseItem
import com.lanletro.course.course_detail.CourseDetailActivity
import com.lanletro.course.course_meal.CourseMealActivity
import com.lanletro.course.course_series.CourseSeriesActivity
import com.lanletro.course.course_single.CourseSingleActivity
import com.lanletro.course.event.TagFragmentEvent
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity: BaseMvpActivity<SearchView, SearchPresenter>(), View.OnClickListener, SearchView {

    private val HISTORY = "history"
    private var historySet = LinkedHashSet<String>()
    /**
     * True while the tag panel is shown instead of results; search() clears it, and the cancel
     * button uses it to choose between closing the screen and going back to the tags.
     */
    private var isTagView: Boolean = true
    /**
     * Last query passed to search(); paging and refreshes reuse it, so search() must have set it
     * before startSearch or getMoreSearchList run.
     */
    private lateinit var mContent: String
    /**
     * Page number of the last request that returned items; starts at 1.
     */
    private var mStart: Int = 1
    /**
     * Page number of the request in flight; isLoadMore compares it with 1 to choose between
     * replacing and appending results.
     */
    private var mTmpStart: Int = 1
    private val mList = mutableListOf<SearchCourseItem>()
    private val mCourseAdapter = SearchCourseAdapter(this, mList)
    private lateinit var mDialog: Dialog
    /**
     * Course id of the last item whose join button was tapped, kept as a string for getOrderId.
     */
    private lateinit var courseId: String

    override fun createPresenter() = SearchPresenter()

    override fun attachLayoutRes() = R.layout.activity_search

    override fun useEventBus() = true

    override fun initView() {
        super.initView()
        tv_cancel.setOnClickListener(this)
        iv_delete_history.setOnClickListener(this)
        et_search.setSearchListener(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mCourseAdapter
        // A child click joins the course. A logged-out user is sent to the login route and nothing
        // is requested; otherwise a loading dialog stays up until getOrderIdSuccess or
        // getOrderIdError dismisses it.
        mCourseAdapter.setOnItemChildClickListener { _, _, position ->
            courseId = mList[position].COURSEID.toString()
            if (!UserConfig.instance.isLogin) {
                Router.with(this@SearchActivity)
                    .host("login")
                    .path("main")
                    .forward()
                return@setOnItemChildClickListener
            }
            showLoadingDialog()
            mPresenter?.getOrderId(courseId, position)
        }
        // An item click routes by typeid first (6, 12, 13, 14, then 3 or 9), and only items
        // matching none of these reach the pk_S_C_CLASSIFY check. Both fallbacks send the course
        // through CommonUtil.sendCourseDel, tagged with source "SearchActivity" and the position,
        // which TagFragmentEvent later echoes back.
        mCourseAdapter.setOnItemClickListener { _, _, position ->
            if (mList[position].typeid == 6) { //社会项目详情
                Router.with(this@SearchActivity)
                    .host("course")
                    .path("social_project_detail")
                    .putString("PROJECT_ID", mList[position].COURSEID.toString())
                    .forward()
            } else if (mList[position].typeid == 12) {
                //读书笔记
                val json = GsonUtils.toJson(mapOf("ID" to mList[position].COURSEID))
                Router.with(this@SearchActivity)
                    .host("app")
                    .path("flutter")
                    .putString("router", "read_book_content_page")
                    .putString("toJson", json)
                    .forward()
            } else if (mList[position].typeid == 13) {
                // Types 13 and 14 open the same Flutter page and differ only in the "type" value
                // of the JSON argument, "2" versus "1".
                val json = GsonUtils.toJson(
                    mapOf(
                        "knowId" to mList[position].COURSEID.toString(),
                        "type" to "2"
                    )
                )
                Router.with(this@SearchActivity)
                    .host("app")
                    .path("flutter")
                    .putString("router", "videoDetailPage")
                    .putString("toJson", json)
                    .forward()
            } else if (mList[position].typeid == 14) {
                val json = GsonUtils.toJson(
                    mapOf(
                        "knowId" to mList[position].COURSEID.toString(),
                        "type" to "1"
                    )
                )
                Router.with(this@SearchActivity)
                    .host("app")
                    .path("flutter")
                    .putString("router", "videoDetailPage")
                    .putString("toJson", json)
                    .forward()
            } else if (3 == mList[position].typeid || 9 == mList[position].typeid) {
                // These types open the item's h5_URL in a web view with an empty title and the nav
                // bar flag set to "0".
                Router.with(this@SearchActivity)
                    .host("app")
                    .path("blwkwebview")
                    .putString("title", "")
                    .putString("navHidden", "0")
                    .putString("url", mList[position].H5_URL.toString())
                    .forward()
            } else if (39 == mList[position].PK_S_C_CLASSIFY)
                // Same call as the fallback below, plus an extra "learn_english" argument for this
                // classify value.
                CommonUtil.sendCourseDel(
                    this@SearchActivity,
                    mList[position].COURSEID.toString(), position, "SearchActivity",
                    "",
                    "learn_english"
                )
            else
                CommonUtil.sendCourseDel(
                    this@SearchActivity,
                    mList[position].COURSEID.toString(), position, "SearchActivity",
                    ""
                )
        }

        // Reaching the end of the list calls getMoreSearchList, which requests page mStart + 1.
        mCourseAdapter.setEnableLoadMore(true)
        mCourseAdapter.setOnLoadMoreListener(
            { getMoreSearchList() },
            recyclerView
        )

        // 获取热门搜索数据
        showLoadingDialog()
        mPresenter?.getHotSearchData()

        // History is only requested for logged-in users; see getHistorySearchDatas.
        getHistorySearchDatas()
    }

    private fun getHistorySearchDatas() {
        // 获取历史搜索数据
        if (UserConfig.instance.isLogin) {
            mPresenter?.getHistorySearchData()
        }
    }

    /**
     * Appends one tappable tag per hot term without clearing hot_tag_layout first, so each call
     * adds to the tags already shown. A tap fills the search box, puts the cursor after the text
     * and runs the search.
     */
    override fun getHotSearchListSuccess(hotSearch: List<HotSearch>) {
        dismissLoadingDialog()
        for (search: HotSearch in hotSearch) {
            val textView = TextView(this)
            textView.text = search.SR_CONTENT
            textView.textSize = 16f
            textView.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
            textView.background = ContextCompat.getDrawable(applicationContext, R.drawable.hot_search_tag_selector)
            textView.setPadding(28, 12, 28, 12)
            textView.gravity = Gravity.CENTER

            textView.setOnClickListener {
                et_search.setText(search.SR_CONTENT)
                et_search.setSelection(search.SR_CONTENT.length)
                search(search.SR_CONTENT)
            }

            hot_tag_layout.addView(textView)
        }
    }

    /**
     * Rebuilds the history tags from scratch. Blank or whitespace-only entries are dropped, then
     * at most 20 are shown: for example, 25 non-blank entries show the first 20, and exactly 20
     * show all 20.
     */
    override fun getHistorySearchListSuccess(historySearch: List<HistorySearch>) {
        dismissLoadingDialog()
        history_tag_layout.removeAllViews()

        val historySearchs = mutableListOf<HistorySearch>()
        for (it in historySearch) {
            if (it.SR_CONTENT.trim().length > 0)
                historySearchs.add(it)
        }

        val listSearch = if (historySearchs.size >= 21) historySearchs.subList(0, 20) else historySearchs
        for (search: HistorySearch in listSearch) {
            val textView = TextView(this)
            // The view id carries the history record id.
            textView.id = search.S_R_ID
            textView.text = search.SR_CONTENT
            textView.textSize = 14f
            textView.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
            textView.background = ContextCompat.getDrawable(applicationContext, R.drawable.selector_tag_bg)
            textView.setPadding(20, 10, 20, 10)
            textView.gravity = Gravity.CENTER

            textView.setOnClickListener {
                et_search.setText(search.SR_CONTENT)
                et_search.setSelection(search.SR_CONTENT.length)
                search(search.SR_CONTENT)
            }
            // A long press asks to delete just this record; showDialog returns true, so the long
            // click is consumed and no normal click follows.
            textView.setOnLongClickListener {
                showDialog("确定要删除该项吗?", search.S_R_ID.toString())
            }

            history_tag_layout.addView(textView)
        }
    }

    /**
     * After any delete, the history is redrawn from a fresh fetch rather than edited locally; the
     * fetch happens only when logged in, so otherwise the history area stays empty.
     */
    override fun deleteSearchListSuccess(successCode: Int) {
        history_tag_layout.removeAllViews()
        getHistorySearchDatas()
    }

    /**
     * Only a non-empty page advances mStart to the requested page. On a first-page response the
     * refresh header is closed, old results are dropped and history is refetched before the new
     * items are added.
     */
    override fun getSearchListSuccess(course: List<SearchCourseItem>) {
        if (course.isNotEmpty()) {
            mStart = mTmpStart
            if (!isLoadMore()) {
                endRefresh()
                mList.clear()
                getHistorySearchDatas()
            }

            mList.addAll(course)
            mCourseAdapter.notifyDataSetChanged()
            // Fewer than 10 items is taken as the last page. For example, 7 items end loading
            // more, while exactly 10 leave it enabled so the next scroll asks for mStart + 1.
            if (course.size < 10) {
                mCourseAdapter.loadMoreEnd()
            } else {
                mCourseAdapter.loadMoreComplete()
            }

            if (mList.isEmpty()) {
                switchEmptyStatus()
            } else {
                switchContentStatus()
            }
        } else {
            if (!isLoadMore()) {
                endRefresh()
                mList.clear()
                mCourseAdapter.notifyDataSetChanged()
            }
            // An empty page ends load-more and shows the empty state, except for the two year-bill
            // keywords, where search() has already chosen what to show.
            if (!mContent.contains("年度账单") && !mContent.contains("年度报告")) {
                mCourseAdapter.loadMoreEnd()
                if (mList.isEmpty()) {
                    switchEmptyStatus()
                }
            }

            // History is refetched even when the search returned nothing.
            getHistorySearchDatas()
        }
    }

    /**
     * Decides by the requested page, not the displayed one: any request beyond page 1 is treated
     * as an append.
     */
    private fun isLoadMore() =  mTmpStart > 1

    /**
     * A failed append marks load-more as failed so the adapter can offer a retry, and because
     * mStart is unchanged the retry asks for the same page. A failed first page only closes the
     * refresh header. The error page replaces the list only when nothing is shown.
     */
    override fun getSearchListError() {
        if (isLoadMore()) {
            mCourseAdapter.loadMoreFail()
        } else {
            endRefresh()
        }
        if (mList.isEmpty()) {
            switchErrorStatus()
        }
    }

    /**
     * Marks the item at position as joined once the order request succeeds.
     */
    override fun getOrderIdSuccess(position: Int) {
        dismissLoadingDialog()
        ToastUtils.showShort("加入成功")
        mCourseAdapter.updateJoinStatus(position)
    }

    /**
     * The toast is shown only when the presenter supplies a message.
     */
    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        msg?.let {
            ToastUtils.showShort(msg)
        }
    }

    /**
     * Opens the course screen chosen by response.data and passes it mainId; any value not listed
     * shows a toast instead.
     */
    override fun getMealTypeSuccess(response: Response<Int>, mainId: Int) {
        dismissLoadingDialog()
        when (response.data) {
            1 -> // 1 单门
                this.go2Other(CourseSingleActivity::class.java, mainId)
            3 -> // 3 专业
                this.go2Other(CourseDetailActivity::class.java, mainId)
            4 -> // 4 套餐
                this.go2Other(CourseMealActivity::class.java, mainId)
            5 -> // 5 系列
                this.go2Other(CourseSeriesActivity::class.java, mainId)
            6 ->
                Router.with(this@SearchActivity)
                    .host("careercourse")
                    .path("career_course")
                    .putString("COURSEID", mainId.toString())
                    .forward()
            else -> {
                ToastUtils.showLong("该课程开课时间待定，请联系客服或助教老师。")
            }
        }
    }

    /**
     * Starts clazz with mainId as an Int extra named "id".
     */
    private fun <T>go2Other(clazz: Class<T>, mainId: Int) {
        val intent = Intent(this@SearchActivity, clazz)
        intent.putExtra("id", mainId)
        startActivity(intent)
    }

    override fun getMealTypeError() {
        dismissLoadingDialog()
    }

    /**
     * Pull-to-refresh, login events and payment events all come through here and restart from page
     * 1 with the current query.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        startSearch()
    }

    /**
     * mStart only moves once a page succeeds, so repeated calls after a failure ask for the same
     * page number.
     */
    private fun getMoreSearchList() {
        mTmpStart = mStart + 1
        mPresenter?.getSearchList(mTmpStart, mContent)
    }

    /**
     * Shows the loading page and restarts from page 1.
     */
    override fun retryOnLoadFailed() {
        switchLoadingStatus()

        startSearch()
    }

    /**
     * Resetting mTmpStart to 1 makes the response replace mList rather than append to it.
     */
    private fun startSearch() {
        if (!::mContent.isInitialized) return
        mTmpStart = 1
        mPresenter?.getSearchList(mTmpStart, mContent)
    }

    private fun showInLayout(historySet: Set<String>) {
        history_tag_layout.removeAllViews()
        for (text: String in historySet) {
            val textView = TextView(this)
            textView.text = text
            textView.textSize = 16f
            textView.setTextColor(ColorUtils.getColor(R.color.normal_text_color))
            textView.background = ContextCompat.getDrawable(applicationContext, R.drawable.selector_tag_bg)
            textView.setPadding(24, 10, 24, 10)
            textView.gravity = Gravity.CENTER

            textView.setOnClickListener {
                et_search.setText(text)
                et_search.setSelection(text.length)
                search(text)
            }

            history_tag_layout.addView(textView)
        }
    }

    /**
     * From the tag view, cancel closes the screen. From the result view, it clears the box, hides
     * the keyboard and hides the list so the tags show again.
     */
    override fun onClick(v: View?) {
        if (v == tv_cancel) {
            if (isTagView) {
                finish()
            } else {
                et_search.setText("")
                hideSoftInput()
                isTagView = true
                layout_search_list.visibility = View.GONE
            }
        } else if (v == iv_delete_history) {
            // Delete-all passes an empty id to showDialog.
            showDialog("确定要全部删除吗?", "")
        }
    }

    /**
     * Builds a fresh confirmation dialog on each call and reassigns mDialog. Confirming passes s
     * unchanged to deleteSearchData and closes the dialog, while cancelling only dismisses it.
     * Always returns true so it can serve as a long-click handler's result.
     */
    fun showDialog(content: String, s: String): Boolean {
        mDialog = Dialog(this, R.style.SearchDialog)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_search, null)
        val tvContent = dialogView.findViewById<TextView>(R.id.tv_content)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tv_confirm)

        tvContent.text = content
        tvConfirm.setOnClickListener {
            showLoadingDialog()
            mPresenter?.deleteSearchData(s)
            mDialog.dismiss()
        }
        mDialog.setContentView(dialogView)
        mDialog.setCancelable(true)

        mDialog.show()

        return true
    }

    /**
     * Entry point for every search, from the box or a tag: stores the query, switches to the
     * result view in the loading state and requests page 1.
     */
    override fun search(content: String) {
        isTagView = false

        hideSoftInput()

        switchLoadingStatus()
        mContent = content
        layout_search_list.visibility = View.VISIBLE

        // The year-bill keywords need a login. When logged in, the normal search still runs; if
        // CommonUtil.switchYearBill() is true the bill picture replaces the refresh list,
        // otherwise the empty state is shown.
        if (content.contains("年度账单") || content.contains("年度报告")) {
            if (UserConfig.instance.isLogin) {
                mList.clear()
                startSearch()
                if (CommonUtil.switchYearBill()) {
                    switchContentStatus()
                    iv_year_bill.visibility = View.VISIBLE
                    Glide.with(this).asBitmap().load(CommonUtil.getYearBillPicture()).into(iv_year_bill)
                    bl_refresh_layout.visibility = View.GONE
                    // Tapping the picture records a note, then opens the bill web view at
                    // CommonUtil.getYearBill() followed by the user id.
                    iv_year_bill.setOnClickListener {
                        CommenOpenUtil.setNoteRecord(0, "年度报告", 92)
                        Router.with(this)
                            .host("app")
                            .path("billYearWebView")
                            .putInt("type", 1)
                            .putString("title", "")
                            .putString("url", CommonUtil.getYearBill() + UserConfig.instance.getUserId())
                            .forward()
                    }
                } else {
                    switchEmptyStatus()
                }
            } else {
                switchEmptyStatus()
            }
        } else {
            // Normal queries restore the list and hide the picture a previous year-bill query may
            // have left visible.
            iv_year_bill.visibility = View.GONE
            bl_refresh_layout.visibility = View.VISIBLE

            mList.clear()
            startSearch()
        }
    }

    private fun addToHistory(set: Set<String>) {
        spNormal().put(HISTORY, set)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        onRefreshBegin(null)
    }

    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        onRefreshBegin(null)
    }

    /**
     * Join-state changes made after opening a course through sendCourseDel come back here; only
     * events whose source matches this screen's tag update the item at event.position.
     */
    @Subscribe
    fun onEvent(event: TagFragmentEvent) {
        if (event.source == "SearchActivity") {
            mCourseAdapter.updateJoinStatus(event.position)
        }
    }

    /**
     * Hides the keyboard only if it is currently visible.
     */
    private fun hideSoftInput() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this)
        }
    }
}
