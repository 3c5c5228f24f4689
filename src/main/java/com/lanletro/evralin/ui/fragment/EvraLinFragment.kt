/*
 * Drives the learning-center screen, which has a weekly learning calendar with the selected day's
 * tasks, a one-to-one course list, and three pager tabs of course lists, and routes taps on tasks
 * to live, playback, exam or other screens. The presenter loads data and reports back through the
 * EvraLinView callbacks, which fill shared lists and maps that the adapters and the calendar
 * read. The calendar's date listener must fire before any week request, because it supplies the
 * page range and the selected date. Login, refresh, pay and reload events all go back through
 * initData, which loads nothing while the user is logged out.
 */
package com.lanletro.evralin.ui.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.base.BaseMvpFragment
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.bean.BJYPlayback
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.bean.event.RefreshEvraLinFragement
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.TimeZoneUtile
import com.lanletro.baselibrary.ext.getGenseeNumber
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.FastClickUtils
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarCourseTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarType
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendar
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendarBean
import com.lanletro.baselibrary.widgets.learning_calendar.OnDateSelectedListener
import com.lanletro.baselibrary.widgets.selector.OnSelectorChangeListener
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.baselibrary.widgets.selector.SingleSelectorManager
import com.lanletro.evralin.R
import com.lanletro.evralin.common.MyCoursePage
import com.lanletro.evralin.presenter.EvraLinPresenter
import com.lanletro.evralin.presenter.view.EvraLinView
import com.lanletro.evralin.ui.adapter.CalendarTaskAdapter
import com.lanletro.evralin.ui.adapter.Course1on1Adapter
import com.lanletro.evralin.widgets.MyCourseTabSelector
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.tencent.tcic.TCICManager
import com.xiaojinzi.component.impl.Router
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate
import kotlin.math.min

class EvraLinFragment : BaseMvpFragment<EvraLinView, EvraLinPresenter>(), EvraLinView,
    View.OnClickListener {
    /**
     * Holds the ISTeacher value read just before a live request and passed to getTencentLive as
     * the role.
     */
    var isTeacher: Int = 0
    /**
     * 学习日历
     */
    private lateinit var learnCalendar: LearningCalendar
    /**
     * Shown as a retry control only by showErrorView; tapping it re-requests the current week.
     */
    private lateinit var tvCalendarReload: TextView
    private lateinit var ivCalendarNoTask: ImageView
    private lateinit var calendarLoadingView: DotLoadingView
    /**
     * Shows the full task count for the selected day, even though the list below shows at most
     * two.
     */
    private lateinit var tvCount: TextView
    private lateinit var tvToMonth: TextView // 跳转到全部课表
    private lateinit var tvToAll: TextView // 跳转到全部课表

    /**
     * Shows only the first two tasks of the selected day, taken from mSelectedDateTaskList.
     */
    private lateinit var rvCalendarTask: RecyclerView

    // 学习日历
    private val mCalendarDateTaskMap = HashMap<LocalDate, List<LearningCalendarBean>>() // 日历-所有日期对应的任务群

    /**
     * Backing list of mCalendarTaskAdapter; it is cleared and refilled in place before each
     * notifyDataSetChanged, so the adapter always sees the same list object.
     */
    private val mSelectedDateTaskList = ArrayList<LearningCalendarBean>() // 日历-选择的任务
    private var mCalendarTaskAdapter: CalendarTaskAdapter? = null

    /**
     * Tabs 0, 1 and 2 of the course pager; their courseCount is set from onGetMyCourseCounts.
     */
    lateinit var mTabLearning: MyCourseTabSelector
    lateinit var mTabNotLearn: MyCourseTabSelector
    lateinit var mTabLearned: MyCourseTabSelector
    /**
     * Holds the three tab fragments in pager order, so refresh can reach every tab.
     */
    private val myCourseFragmentList = ArrayList<MyCourseFragment>()

    //vip一对一
    private val mCourse1on1List: MutableList<LearningCalendarBean> = ArrayList()
    /**
     * Its list is mCourse1on1List, which is replaced in place when a one-to-one response has rows.
     */
    private var mCourse1on1Adapter: Course1on1Adapter? = null
    private lateinit var loadingView1on1: DotLoadingView
    private lateinit var tvJumpLogin: TextView
    /**
     * Set only by the calendar's date listener; it is read when filtering tasks and when opening
     * the full schedule.
     */
    private lateinit var mSelectedDate: LocalDate // 日历-选择的日期
    /**
     * Turns true on the first date callback, after mStartDate and mEndDate have values;
     * getWeekTaskList sends nothing until then.
     */
    private var mIsCalendarInited = false
    private lateinit var mStartDate: LocalDate // 当前页的第一天，包含
    private lateinit var mEndDate: LocalDate // 当前页的最后一天，包含

    override fun createPresenter(): EvraLinPresenter = EvraLinPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_learn_center

    /**
     * Finds the views, builds both task lists, wires the calendar and tab pager, then loads data.
     * The time zone is read last, so anything that runs earlier in this method still sees the
     * default value of the field.
     */
    override fun initView(view: View) {
        fixStatusBar(view)
        learnCalendar = view.findViewById(R.id.learning_calendar)

        tvCalendarReload = view.findViewById(R.id.tv_calendar_reload)
        ivCalendarNoTask = view.findViewById(R.id.iv_calendar_no_task)
        calendarLoadingView = view.findViewById(R.id.calendar_loading_view)
        tvCount = view.findViewById(R.id.tv_task_count)
        tvToMonth = view.findViewById(R.id.tv_to_month)
        tvToAll = view.findViewById(R.id.tv_all_task)
        rvCalendarTask = view.findViewById(R.id.rv_calendar_task)
        tvToAll.onClick(this)
        tvToMonth.onClick(this)
        tvCalendarReload.onClick(this)

        //课表
        mCalendarTaskAdapter = CalendarTaskAdapter(CalendarType.WEEK, mSelectedDateTaskList)
        rvCalendarTask.isNestedScrollingEnabled = false
        rvCalendarTask.layoutManager = LinearLayoutManager(mActivity)
        rvCalendarTask.adapter = mCalendarTaskAdapter
        // FastClickUtils.validClick(1000) is used to limit task opens to about one per second; a
        // faster tap only shows a toast.
        mCalendarTaskAdapter?.setOnItemClickListener { _, _, position ->
            if (FastClickUtils.validClick(1000)) {
                onItemClick(position)
            } else {
                ToastUtils.showShort("点击太快,请稍等")
            }
        }
        //vip一对一
        loadingView1on1 = view.findViewById(R.id.loading_view_1on1)
        requireView().findViewById<TextView>(R.id.tv1on1More).setOnClickListener(this)
        // Starts the one-to-one request as soon as the loading view is bound.
        get1on1TaskList()
        mCourse1on1Adapter = Course1on1Adapter(mCourse1on1List)
        requireView().findViewById<RecyclerView>(R.id.rv1on1).run {
            this.isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mCourse1on1Adapter
        }
        mCourse1on1Adapter?.setOnItemChildClickListener { _, _, position ->
            go2Live(position)
        }
        // A callback with isNewPage means a different week range, so tasks are fetched again. On
        // the same page the cached map is only filtered again for the new date.
        learnCalendar.setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onDateSelected(
                selectedDate: LocalDate,
                pageStartDate: LocalDate,
                pageEndDate: LocalDate,
                isNewPage: Boolean
            ) {
                mSelectedDate = selectedDate
                mStartDate = pageStartDate
                mEndDate = pageEndDate
                mIsCalendarInited = true
                LogUtils.e("isNewPage： $isNewPage")
                if (isNewPage) {
                    getWeekTaskList()
                } else {
                    showSelectDate()
                }
            }
        })
        mTabLearning = view.findViewById(R.id.tab_learning)
        mTabNotLearn = view.findViewById(R.id.tab_not_learn)
        mTabLearned = view.findViewById(R.id.tab_learned)
        val vpMyCourse = view.findViewById<ViewPager>(R.id.vp_my_course)

        // Tab selection drives the pager: learning maps to page 0, not-learned to 1, learned to 2,
        // and any other selector falls back to 0.
        val manager = SingleSelectorManager()
        manager.setOnSelectorChangeListener(object : OnSelectorChangeListener {
            override fun onSelected(selector: Selector) {
                val s = when (selector) {
                    mTabLearning -> 0
                    mTabNotLearn -> 1
                    mTabLearned -> 2
                    else -> 0
                }
                vpMyCourse.currentItem = s
            }
        })
        manager
            .manager(mTabLearning)
            .manager(mTabNotLearn)
            .manager(mTabLearned)
            .select(mTabLearning)


        // 正在学习
        val learningFragment = MyCourseFragment.newInstance(MyCoursePage.PAGE_LEARNING)
        // 未学习
        val notLearnFragment = MyCourseFragment.newInstance(MyCoursePage.PAGE_NOT_LEARN)
        // 已学习
        val learnedFragment = MyCourseFragment.newInstance(MyCoursePage.PAGE_LEARNED)

        myCourseFragmentList.clear()
        myCourseFragmentList.add(learningFragment)
        myCourseFragmentList.add(notLearnFragment)
        myCourseFragmentList.add(learnedFragment)

        val adapter = LazyViewPagerAdapter(childFragmentManager)
        adapter.addFragmentList(myCourseFragmentList)
        vpMyCourse.adapter = adapter
        // With three pages a limit of 2 keeps every tab fragment alive once created, so switching
        // tabs does not rebuild them.
        vpMyCourse.offscreenPageLimit = 2
        vpMyCourse.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            // Keeps the highlighted tab in step with a swiped page by using silentSelect on the
            // manager.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    manager.silentSelect(mTabLearning)
                } else if (position == 1) {
                    manager.silentSelect(mTabNotLearn)
                } else if (position == 2) {
                    manager.silentSelect(mTabLearned)
                }
            }

        })

        tvJumpLogin = view.findViewById(R.id.tv_jump_login)

        // Colours characters at indexes 2 and 3 (the third and fourth) of the prompt;
        // SPAN_INCLUSIVE_EXCLUSIVE makes the end index 4 exclusive.
        val loginSpan = SpannableString("点击登录，开启学习之旅")
        loginSpan.setSpan(ForegroundColorSpan(Color.parseColor("#FF5B00")), 2, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvJumpLogin.text = loginSpan
        tvJumpLogin.onClick(this)

        fixScrollConflict()
        initData()
        jumpApplet()

        // Overwrites the default zone; getWeekTaskList and the date grouping both depend on this
        // value.
        timeZone = TimeZoneUtile.getCurrentTimeZone()
    }

    /**
     * Only users with ISTeacher greater than 0 get the extra image entry; for everyone else it is
     * GONE, so its click branch cannot fire.
     */
    private fun jumpApplet() {
        if (UserConfig.getInstance().ISTeacher > 0) {
            requireView().findViewById<ImageView>(R.id.iv_more_course).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_more_course).loadImage(R.drawable.teacher)
            requireView().findViewById<ImageView>(R.id.iv_more_course).setOnClickListener(this)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_more_course).visibility = View.GONE
        }
    }

    /**
     * True only while the app bar reports a vertical offset of exactly 0, that is, fully expanded;
     * checkCanDoRefresh returns it, so pull-to-refresh only starts from the top.
     */
    private var canRefresh = false

    private fun fixScrollConflict() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                canRefresh = verticalOffset == 0
            })
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return canRefresh
    }

    /**
     * Reloads this screen's data, then asks each tab to refresh itself through refreshIfLoadOnce.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        initData()
        // 各个Tab刷新
        myCourseFragmentList.forEach {
            it.refreshIfLoadOnce()
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvraLinFragement: RefreshEvraLinFragement) {
        initData()
    }

    /**
     * Login can change both the data and the teacher status, so the teacher entry is re-evaluated
     * here as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        initData()
        jumpApplet()
    }

    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        initData()
    }

    /**
     * When logged out it only shows the login prompt and sends no requests. When logged in, the
     * week request still waits for the calendar's first callback.
     */
    private fun initData() {
        if (UserConfig.getInstance().isLogin) {
            tvJumpLogin.visibility = View.GONE
            getWeekTaskList()
            get1on1TaskList()
            mPresenter?.getMyCourseCountsNew()

        } else {
            tvJumpLogin.visibility = View.VISIBLE
        }
    }

    //日历
    private fun onItemClick(pos: Int) {
          // Routing order: a non-Tencent teacher-anchor task goes to the anchor path, then live
          // tasks, then classroom tasks, then exam pages. Tencent live or recorded tasks go to the
          // last branch.
          val bean = mSelectedDateTaskList[pos]
          if (!bean.isTencentLive()&&!bean.isTencentVod()) {
              if (bean.isTeacherAnchor())  {
                    // 老师主播
                    choosePlatform(bean, true)
                } else {
                    if (bean.isLive()) {
                        CommenOpenUtil.setNoteRecord(0,"学习",100)
                        choosePlatform(bean, false)
                    } else {
                        val uid = UserConfig.getInstance().userId
                        // Takes the classroom route only when CLASSROOM_ID is non-null and above
                        // 0. It passes SORT_TIME as JSON under "date" and returns before any exam
                        // URL is built.
                        if (!(bean.CLASSROOM_ID == null || (bean.CLASSROOM_ID ?: 0) <= 0)) {
                            val s = GsonUtils.toJson(
                                mapOf(
                                    "date" to bean.SORT_TIME
                                )
                            )
                            Router.with(mActivity)
                                .host("app")
                                .path("flutter")
                                .putString("router", "selfStudyRecodList")
                                .putString("toJson", s)
                                .forward()
                            return
                        }

                        // ZD_IF_DO of 1 or 5 opens the result page, and any other value opens the
                        // test page; missing S_E_P_ID or EXAM_PAPER_ID become 0 in the query.
                        val url = if (bean.ZD_IF_DO == 5 || bean.ZD_IF_DO == 1) {
                            "https://m.edu-portal.example/geek/result?uid=$uid&stuexamid=${bean.S_E_P_ID
                                ?: 0}&examid=${bean.EXAM_PAPER_ID ?: 0}"
                        } else {
                            "https://m.edu-portal.example/geek/test?uid=$uid&stuexamid=${bean.S_E_P_ID
                                ?: 0}&examid=${bean.EXAM_PAPER_ID ?: 0}"
                        }
                        // PAPERTYPE 4 uses a different exam page whose path carries ZD_IF_DO, uid,
                        // paper id and S_E_P_ID, each null id becoming 0.
                        if (bean.PAPERTYPE == 4) {
                            CommenOpenUtil.setNoteRecord(0,"学习",101)
                            val appletUrl =
                                "https://study.edu-portal.example/qcbl_edus_auto/index.html#/vueDoExamPaper/56df76b60cf2beac602aaed3/${bean.ZD_IF_DO
                                    ?: 0}/$uid/${bean.EXAM_PAPER_ID
                                    ?: 0}/${bean.S_E_P_ID ?: 0}"
                            Router.with(this)
                                .host("course")
                                .path("question")
                                .putString("url", appletUrl)
                                .putString("TITLE", bean.TASK_NAME)
                                .forward()
                        } else {
                            CommenOpenUtil.setNoteRecord(0,"学习",102)
                            Router.with(this)
                                .host("course")
                                .path("question")
                                .putString("url", url)
                                .putString("TITLE", bean.TASK_NAME)
                                .forward()
                        }

                    }
                }


        } else {
            this.isTeacher = UserConfig.getInstance().ISTeacher
            // Nothing opens when TCICManager reports that X5 did not install. A recorded item
            // plays RECORDURL directly with a final flag of 0. A live item first asks the
            // presenter for credentials, which arrive in onTencentLiveSuccess.
            if (TCICManager.getInstance().isX5InstallSuccess) {
                if (bean.isTencentVod()) {
                    PlayUtil().tencentPlatform(mActivity, "0", "", "", bean.RECORDURL ?: "", bean.F_ROOMID ?: "", 0)
                } else {
                    mPresenter?.getTencentLive(
                        bean.F_ROOMID ?: "",
                        isTeacher,
                        bean.F_USERID ?: "",
                        bean.F_ROOMID ?: "",
                        bean.TEACH_ID ?: ""
                    )
                }

            }
        }
    }


    /**
     * Same Tencent split as the calendar tasks, but for the one-to-one list, indexed by the
     * clicked position. Every other item goes to choosePlatform as a non-anchor.
     */
    private fun go2Live(position: Int) {
        CommenOpenUtil.setNoteRecord(0,"学习-vip一对一课程",99)
        isTeacher = UserConfig.getInstance().ISTeacher
        if (mCourse1on1List[position].isTencentLive()||mCourse1on1List[position].isTencentVod()) {
            if (TCICManager.getInstance().isX5InstallSuccess) {
                if (mCourse1on1List[position].isTencentVod()) {
                    PlayUtil().tencentPlatform(
                        mActivity,
                        "0",
                        "",
                        "",
                        mCourse1on1List[position].RECORDURL ?: "",
                        mCourse1on1List[position].F_ROOMID ?: "",
                        0
                    )
                } else {
                    mPresenter?.getTencentLive(
                        mCourse1on1List[position].F_ROOMID ?: "",
                        isTeacher,
                        mCourse1on1List[position].F_USERID ?: "",
                        mCourse1on1List[position].F_ROOMID ?: "",
                        mCourse1on1List[position].TEACH_ID ?: ""
                    )
                }


            }
        } else {
            choosePlatform(mCourse1on1List[position], false)
        }

    }

    private var timeZone = "GMT+08:00"

    /**
     * An anchor whose live has ended gets playback through genseePlatform; a running live starts
     * the anchor stream on the UI thread using the number taken from TEACHER_URL. Non-anchors
     * always go to genseePlatform, and isLiveEnd2 with the current zone tells it live from
     * playback.
     */
    private fun choosePlatform(item: LearningCalendarBean, isAnchor: Boolean) {
        if (isAnchor) {
            if (item.isLiveEnd()) {
                PlayUtil().genseePlatform(
                    mActivity, item.isLiveEnd2(timeZone),
                    item.VOD_URL,
                    item.VOD_TOKEN,
                    item.STU_URL,
                    item.CLIENT_TOKEN,
                    "",
                    item.SDKID
                )
            } else {
                mActivity.runOnUiThread {
                    PlayUtil().startAnchorLive2(
                        mActivity,
                        item.TEACHER_URL.getGenseeNumber(),
                        item.TEACHER_TOKEN,
                        UserConfig.getInstance().userId,
                        UserConfig.getInstance().stuActualName
                    )
                }
            }
        } else {
            PlayUtil().genseePlatform(
                mActivity, item.isLiveEnd2(timeZone), item.VOD_URL, item.VOD_TOKEN,
                item.STU_URL, item.CLIENT_TOKEN, "", item.SDKID
            )
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Both links open the full schedule, passing the selected date as Joda's yyyy-MM-dd
            // string.
            R.id.tv_all_task, R.id.tv_to_month -> {
                CommenOpenUtil.setNoteRecord(0, "学习-课表-全部课表", 103)
                LogUtils.e("selectedDate==$mSelectedDate")
                Router.with(this)
                    .host("evraLin")
                    .path("blAllScheduleVC")
                    .putString("selectedDate", mSelectedDate.toString())
                    .forward()
            }
            R.id.tv_calendar_reload -> {
                getWeekTaskList()
            }
            R.id.tv_jump_login -> Router.with(this).host("login").path("main").forward()
            R.id.tv1on1More -> {//vip一对一
                CommenOpenUtil.setNoteRecord(0,"vip一对一课程",98)
                CommenOpenUtil.sentActivity(
                    mActivity, "evraLin", "vipCourse"
                )
            }
            R.id.iv_more_course -> {
                ToastUtils.showLong("跳转【星河学堂】小程序")
                // The mini-program path carries the user's teacherNumber as jobNumber.
                WXCommonUtil.go2TeacherMiniProgram(
                    mActivity,
                    "/pages/newMail/mail_home?jobNumber=${UserConfig.getInstance().teacherNumber}"
                )
            }
        }
    }

    /**
     * Closes any loading dialog before routing, so the dialog does not stay over the web view.
     */
    private fun go2WebView(title: String, url: String) {
        dismissLoadingDialog()
        Router.with(this@EvraLinFragment)
            .host("app")
            .path("webview")
            .putString("title", title)
            .putString("url", url)
            .forward()
    }

    //vip一对一课程列表
    private fun get1on1TaskList() {
        // Uses the device clock formatted as yyyy-MM-dd and asks only for page 1 with 20 rows.
        show1on1Loading()
        val today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
        LogUtils.e("today===$today")
        mPresenter?.run {
            val id = UserConfig.getInstance().userId
            get1on1TaskListNew(
                id,
                today,
                page = 1,
                limit = 20
            )
        }
    }

    /**
     * An empty result shows the no-task image and leaves the list hidden as show1on1Loading left
     * it. Otherwise the rows replace the old ones in place.
     */
    override fun onGet1on1TaskList(calendarTaskList: CalendarTaskList) {
        loadingView1on1.stopAnimation()
        if (calendarTaskList.rows.isEmpty()) {
            showNo1on1Task()
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv1on1).visibility = View.VISIBLE
            mCourse1on1List.clear()
            mCourse1on1List.addAll(calendarTaskList.rows)
            mCourse1on1Adapter?.notifyDataSetChanged()
        }
    }

    override fun onGet1on1TaskError() {
        loadingView1on1.stopAnimation()
        showNo1on1Task()
    }

    /**
     * INVISIBLE keeps the empty-state image's space while loading, whereas the list is GONE.
     */
    private fun show1on1Loading() {
        loadingView1on1.startAnimation()
        requireView().findViewById<RecyclerView>(R.id.rv1on1).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_1on1_no_task).visibility = View.INVISIBLE
    }

    private fun showNo1on1Task() {
        requireView().findViewById<ImageView>(R.id.iv_1on1_no_task).visibility = View.VISIBLE
    }


    // 学习日历
    private fun getWeekTaskList() {
        // Both guards are needed because the range fields are lateinit and are set only by the
        // calendar callback. The zone string loses its first three characters, so "GMT+08:00" is
        // sent as "+08:00".
        if (UserConfig.getInstance().isLogin && mIsCalendarInited) {
            showCalendarLoading()
            mPresenter?.run {
                val substring = timeZone.substring(3)
                getNewCalendarTaskList(
                    substring,
                    mStartDate.toString(),
                    mEndDate.toString(),
                )
            }
        }
    }

    /**
     * Each START_TIME is in seconds and is multiplied by 1000 before conversion, so 1700000000
     * becomes 1700000000000 ms. A row whose conversion yields null keeps whatever date it already
     * had and is grouped under that key.
     */
    override fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList) {
        LogUtils.e("获取日历任务成功 total: ${calendarTaskList.total}")
        // 解析每个任务的日期
        calendarTaskList.rows.forEach {
            // START_TIME是10位时间戳，需要乘1000 毫秒
            val date = TimeUtils.millis2Date(it.START_TIME * 1000)
            if (date != null) {
                val fromDateFields = LocalDate.fromDateFields(date)
                it.date = fromDateFields
            }
        }
        // The map is cleared and refilled rather than replaced, so the calendar and showSelectDate
        // keep reading the same object.
        mCalendarDateTaskMap.clear()
        mCalendarDateTaskMap.putAll(calendarTaskList.rows.groupBy { it.date })
        learnCalendar.setDateTaskMap(mCalendarDateTaskMap)
        showSelectDate()
    }

    override fun onGetCalendarTaskError() {
        showErrorView()
    }

    /**
     * Teacher rows come first, then student rows; null or empty lists add nothing. The merged list
     * is then grouped by day the same way as in onGetCalendarTaskList.
     */
    override fun onGetNewCalendarTaskList(calendarTaskList: CalendarCourseTaskList) {
        val list = ArrayList<LearningCalendarBean>()
        calendarTaskList.let { da ->
            da.teacher.let {
                if (!it.isNullOrEmpty()) {
                    list.addAll(it)
                }
            }
            da.student.let {
                if (!it.isNullOrEmpty()) {
                    list.addAll(it)
                }
            }
        }
        list.forEach {
            // In the default "GMT+08:00" zone the day comes from TimeUtils' conversion. Any other
            // zone formats the timestamp as a day in "GMT+08:00" through
            // CommonUtil.timeStamp2Date, and a null result from that lookup is not handled here.
            if (timeZone == "GMT+08:00") {
                val date = TimeUtils.millis2Date(it.START_TIME * 1000)
                if (date != null) {
                    val fromDateFields = LocalDate.fromDateFields(date)
                    it.date =
                        fromDateFields
                }
            } else {
                it.date = LocalDate.fromDateFields(
                    CommonUtil.timeStamp2Date(
                        it.START_TIME * 1000, "yyyy-MM-dd",
                        "GMT+08:00"
                    )
                )

            }

        }
        mCalendarDateTaskMap.clear()
        // groupBy keeps each day's tasks in their merged order, so the first two shown are the
        // first two received for that day.
        mCalendarDateTaskMap.putAll(list.groupBy {
            it.date
        })
        learnCalendar.setDateTaskMap(mCalendarDateTaskMap)
        showSelectDate()

    }

    //============ 日历 ==================//

    /**
     * 展示选择的日期的任务
     */
    private fun showSelectDate() {
        // Example: a day with 5 tasks shows the first 2, reads a count of 5 and shows the
        // full-schedule link. A day with no entry or an empty list shows the no-task state, a
        // count of 0 and hides the link.
        mSelectedDateTaskList.clear()

        val selectDateTaskList = mCalendarDateTaskMap[mSelectedDate]
        if (selectDateTaskList.isNullOrEmpty()) {
            showNoTask()
        } else {
            selectDateTaskList.let {
                val count = min(2, it.size)
                for (i in 0 until count) {
                    mSelectedDateTaskList.add(it[i])
                }
            }
            showCalendarTask()
        }
        mCalendarTaskAdapter?.notifyDataSetChanged()
        tvCount.text = "当天共有${selectDateTaskList?.size ?: 0}个任务"
        tvToAll.visibility = if ((selectDateTaskList?.size ?: 0) > 2) View.VISIBLE else View.GONE
    }

    /**
     * These four show* helpers each set the same group of calendar views, and exactly one of
     * loading, task list, no-task image or reload control ends up visible.
     */
    private fun showNoTask() {
        ivCalendarNoTask.visibility = View.VISIBLE
        tvCalendarReload.visibility = View.INVISIBLE
        rvCalendarTask.visibility = View.INVISIBLE
        calendarLoadingView.stopAnimation()
    }

    /**
     * Also hides the full-schedule link, which showSelectDate shows again only for days with more
     * than two tasks.
     */
    private fun showCalendarLoading() {
        tvCalendarReload.visibility = View.INVISIBLE
        ivCalendarNoTask.visibility = View.INVISIBLE
        rvCalendarTask.visibility = View.INVISIBLE
        calendarLoadingView.startAnimation()
        tvToAll.visibility = View.GONE
    }

    private fun showCalendarTask() {
        tvCalendarReload.visibility = View.GONE
        ivCalendarNoTask.visibility = View.GONE
        calendarLoadingView.stopAnimation()
        rvCalendarTask.visibility = View.VISIBLE
    }

    private fun showErrorView() {
        ivCalendarNoTask.visibility = View.INVISIBLE
        tvCalendarReload.visibility = View.VISIBLE
        rvCalendarTask.visibility = View.INVISIBLE
        calendarLoadingView.stopAnimation()
    }

    /**
     * 获取三个tab的课程数量结果
     */
    override fun onGetMyCourseCounts(
        learningCount: Int,
        notLearnCount: Int,
        learnedCount: Int,
    ) {
        // Ends the pull-to-refresh first. When all three counts are 0 the tabs keep their previous
        // numbers instead of being set to zero.
        endRefresh()
        if (learningCount == 0 && notLearnCount == 0 && learnedCount == 0) {
            return
        }
        mTabLearning.setCourseCount(learningCount)
        mTabNotLearn.setCourseCount(notLearnCount)
        mTabLearned.setCourseCount(learnedCount)
    }

    /**
     * Carries the live credentials requested by getTencentLive; the final flag 1 marks this as the
     * live entry, against 0 for recordings.
     */
    override fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, roomId: String, sdkId: String) {
        LogUtils.i(responseTwo.userId + "  " + responseTwo.token)
        PlayUtil().tencentPlatform(
            mActivity,
            roomId,
            responseTwo.userId,
            responseTwo.token,
            "",
            sdkId,
            1
        )
    }

    override fun onTencentLiveError() {
        ToastUtils.showShort("直播失败")
    }

    /**
     * Any other presenter error only stops the pull-to-refresh animation.
     */
    override fun onError(errMsg: String) {
        endRefresh()
    }

    override fun onGetPlaybackInfoError(errorMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showLong(errorMsg)
    }

    /**
     * The playback response goes straight to PlayUtil.startVod after the loading dialog closes.
     */
    override fun onGetPlaybackInfoSuccess(response: Response<BJYPlayback>) {
        dismissLoadingDialog()
        PlayUtil().startVod(mActivity as FragmentActivity, response)
    }


}
