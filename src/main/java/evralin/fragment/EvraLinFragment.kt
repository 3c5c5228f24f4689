/*
 * Drives a learning-center screen with a week calendar of scheduled tasks and a three-tab pager of
 * course lists. When the user is logged in, initData asks the presenter for the visible week's
 * tasks and the three course counts, and the results come back through the CalendarTaskCountsView
 * callbacks. Fetched tasks are grouped by date into a map that both the calendar widget and the
 * per-day list read, so picking another day on the same page sends no new request. The tab
 * selectors and the ViewPager mirror each other's position, and login or order events rerun the
 * same loading.
 */
package evralin.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.ui.BasePresenterFragment
import app.base.ui.TabPagerAdapter
import app.calendar.task.CalendarMode
import app.calendar.task.CalendarTaskList
import app.calendar.task.LearningCalendarBean
import app.calendar.task.OnDateSelectedListener
import app.common.ext.getGenseeNumber
import app.common.ext.onClick
import app.live.LiveLauncher
import app.model.order.LoginEvent
import app.model.order.OrderBean
import app.util.UserSession
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.baselibrary.widgets.selector.OnSelectorChangeListener
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.baselibrary.widgets.selector.SingleSelectorManager
import com.lanletro.evralin.R
import com.lanletro.evralin.ui.activity.MonthCalendarTaskActivity
import com.lanletro.evralin.ui.adapter.CalendarTaskAdapter
import com.lanletro.evralin.widgets.MyCourseTabSelector
import com.lanletro.evralin.widgets.learning_calendar.LearningCalendar
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate
import evralin.presenter.EvraLinPresenter
import view.CalendarTaskCountsView

/**
 * Acts as its own presenter view and as the single click listener for the reload, month, all-tasks
 * and login views.
 */
class EvraLinFragment : BasePresenterFragment<CalendarTaskCountsView,
        EvraLinPresenter>(), CalendarTaskCountsView, View.OnClickListener {

    private lateinit var mTabLearning: MyCourseTabSelector
    private lateinit var mTabNotLearn: MyCourseTabSelector
    private lateinit var mTabLearned: MyCourseTabSelector

    private lateinit var tvJumpLogin: TextView
    private lateinit var learnCalendar: LearningCalendar
    private lateinit var tvCalendarReload: TextView
    private lateinit var ivCalendarNoTask: ImageView
    private lateinit var calendarLoadingView: DotLoadingView
    private lateinit var tvCount: TextView
    private lateinit var tvToMonth: TextView
    private lateinit var tvToAll: TextView
    private lateinit var rvCalendarTask: RecyclerView

    /**
     * Holds tasks for the calendar page currently shown, keyed by the date each task was assigned
     * in onGetCalendarTaskList; it is replaced wholesale on every successful fetch.
     */
    private val mCalendarDateTaskMap = HashMap<r, List<LearningCalendarBean>>()
    /**
     * The three dates below are first assigned by the calendar's date-selected callback, which
     * also sets mIsCalendarInited.
     */
    private lateinit var mSelectedDate: r
    private lateinit var mStartDate: r
    private lateinit var mEndDate: r
    /**
     * Guards getWeekTaskList so that no request is built before the calendar has reported a page
     * range.
     */
    private var mIsCalendarInited = false
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place by showSelectDate,
     * so it holds at most two tasks at a time.
     */
    private val mSelectedDateTaskList = ArrayList<LearningCalendarBean>()
    private var mCalendarTaskAdapter: CalendarTaskAdapter? = null

    override fun createPresenter(): EvraLinPresenter {
        return EvraLinPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_learn_center
    }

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

        // The adapter is built before any data arrives and shows the empty list until
        // showSelectDate fills it.
        mCalendarTaskAdapter = CalendarTaskAdapter(CalendarMode.WEEK, mSelectedDateTaskList)
        // Nested scrolling is turned off so that the short task list scrolls with the surrounding
        // layout rather than on its own.
        rvCalendarTask.isNestedScrollingEnabled = false
        rvCalendarTask.layoutManager = LinearLayoutManager(mActivity)
        rvCalendarTask.adapter = mCalendarTaskAdapter
        mCalendarTaskAdapter?.setOnItemClickListener { _, _, pos ->
            onItemClick(pos)
        }

        learnCalendar.setOnDateSelectedListener(object : OnDateSelectedListener {
            // A new page means the week range changed, so tasks are fetched again; otherwise the
            // cached map already covers the selected date.
            override fun onDateSelected(selectedDate: r, pageStartDate: r, pageEndDate: r, isNewPage: Boolean) {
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
        val vpMyCourse: ViewPager = view.findViewById(R.id.vp_my_course)

        val selectorManager = SingleSelectorManager()
        selectorManager.setOnSelectorChangeListener(object : OnSelectorChangeListener {
            override fun onSelected(selector: Selector) {
                // Maps each tab to its pager index; any unknown selector falls back to the first
                // page.
                val pos = when (selector) {
                    mTabLearning -> 0
                    mTabNotLearn -> 1
                    mTabLearned -> 2
                    else -> 0
                }
                vpMyCourse.currentItem = pos
            }
        })
        // Selecting the first tab here also moves the pager to page 0 through the listener above.
        selectorManager.manager(mTabLearning).manager(mTabNotLearn)
                .manager(mTabLearned).select(mTabLearning)


        //正在学习
        val learningFragment = MyCourseFragment.newInstance("24798")
        //待学习
        val notLearnFragment = MyCourseFragment.newInstance("24825")
        //已学完
        val learnedFragment = MyCourseFragment.newInstance("24826")
        val vpAdapter = TabPagerAdapter(childFragmentManager)


        // The order of addition fixes the page indexes 0, 1 and 2 used by both listeners.
        vpAdapter.addFragment(learningFragment)
        vpAdapter.addFragment(notLearnFragment)
        vpAdapter.addFragment(learnedFragment)
        vpMyCourse.adapter = vpAdapter
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never recreates a course list.
        vpMyCourse.offscreenPageLimit = 2
        vpMyCourse.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Syncs the tab highlight when the user swipes; silentSelect is used here instead of
            // the select call that the tab listener above responds to.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        selectorManager.silentSelect(mTabLearning)
                    }
                    1 -> {
                        selectorManager.silentSelect(mTabNotLearn)
                    }
                    2 -> {
                        selectorManager.silentSelect(mTabLearned)
                    }
                }
            }
        })

        tvJumpLogin = view.findViewById(R.id.tv_jump_login)
        val spannableString = SpannableString("点击登录，开启学习之旅")
        val colorYellow = Color.parseColor("#FF5B00")
        // Colors the characters at indexes 2 and 3 of the prompt text; the exclusive end means
        // index 4 keeps the default color.
        spannableString.setSpan(ForegroundColorSpan(colorYellow), 2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvJumpLogin.text = spannableString
        tvJumpLogin.onClick(this)
        // Runs only after every view above is bound, because initData touches tvJumpLogin.
        initData()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(event: LoginEvent) {
        initData()
    }

    @Subscribe
    fun onEvent(event: OrderBean) {
        initData()
    }

    /**
     * Logged out, only the login prompt is shown and nothing is requested; logged in, the prompt
     * is hidden and both data loads start.
     */
    private fun initData() {
        if (UserSession.getInstance().isLogin) {
            tvJumpLogin.visibility = View.GONE
            getWeekTaskList()
            // The three ids are the same ones given to the three MyCourseFragment pages, in the
            // same order as the count callback's parameters.
            mPresenter?.getMyCourseCounts(UserSession.getInstance().userId,"24798", "24825", "24826")
        } else {
            tvJumpLogin.visibility = View.VISIBLE
        }
    }

    /**
     * The position indexes the trimmed list of at most two tasks shown in the adapter, not the
     * full day list.
     */
    private fun onItemClick(pos: Int) {
        val bean = mSelectedDateTaskList[pos]
        if (bean.isLive) {
            // A missing client token is passed on as an empty string.
            LiveLauncher.startLive(mActivity, bean.sTU_URL.getGenseeNumber(), bean.cLIENT_TOKEN ?: "")
        } else {
            ToastUtils.showShort("暂不支持，敬请期待")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both views open the month view at the currently selected date, given as its string
            // form.
            R.id.tv_all_task, R.id.tv_to_month -> {
                MonthCalendarTaskActivity.start(mActivity, mSelectedDate.toString())
            }
            R.id.tv_calendar_reload -> {
                getWeekTaskList()
            }
            R.id.tv_jump_login -> {
                Router.with(this).host("login").path("main").forward()
            }
        }
    }

    private fun getWeekTaskList() {
        // Returns silently when logged out or before the calendar has reported its first page, so
        // the start and end dates are already assigned whenever they are read.
        if (UserSession.getInstance().isLogin && mIsCalendarInited) {
            showCalendarLoading()
            mPresenter?.getCalendarTaskList(UserSession.getInstance().userId, mStartDate.toString(), mEndDate.toString())
        }
    }

    override fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList) {
        LogUtils.e("获取日历任务成功 total: ${calendarTaskList.total}")
        // Converts each task's aFM_12 string into a LocalDate so that tasks can be grouped per
        // calendar day.
        calendarTaskList.run {
            for (task in rows) {
                // tasks whose date string can't be parsed keep their previous date
                TimeUtils.string2Date(task.aFM_12)?.apply {
                    task.date = LocalDate.fromDateFields(this)
                }
            }
        }
        // Clearing before putAll drops days from the previous page; tasks that share a date end up
        // in one list, for example three rows dated the same day give one entry of size 3.
        mCalendarDateTaskMap.clear()
        mCalendarDateTaskMap.putAll(calendarTaskList.rows.groupBy { it.date })
        learnCalendar.setDateTaskMap(mCalendarDateTaskMap)
        // Refreshes the list below the calendar for whichever date is currently selected.
        showSelectDate()
    }

    override fun onGetCalendarTaskError() {
        showErrorView()
    }

    /**
     * Copies at most the first two tasks of the selected day into the adapter list; for example, a
     * day with 5 tasks shows 2 rows, a count of 5, and the all-tasks link.
     */
    private fun showSelectDate() {
        mSelectedDateTaskList.clear()
        val list = mCalendarDateTaskMap[mSelectedDate]
        if (list.isNullOrEmpty()) {
            showNoTask()
        } else {
            for (i in 0 until 2.coerceAtMost(list.size)) {
                mSelectedDateTaskList.add(list[i])
            }
            showCalendarTask()
        }
        mCalendarTaskAdapter?.notifyDataSetChanged()

        // A day with no map entry counts as 0 tasks, which hides the all-tasks link.
        val size = list?.size ?: 0
        tvCount.text = "当天共有${size}个任务"
        if (size <= 2) {
            tvToAll.visibility = View.GONE
        } else {
            tvToAll.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the empty image and the list, shows the reload text, and stops the loading animation.
     */
    private fun showErrorView() {
        ivCalendarNoTask.visibility = View.INVISIBLE
        tvCalendarReload.visibility = View.VISIBLE
        rvCalendarTask.visibility = View.INVISIBLE
        calendarLoadingView.stopAnimation()
    }

    /**
     * Hides every result view and the all-tasks link while a request is in flight; one of the
     * three show methods later stops the animation.
     */
    private fun showCalendarLoading() {
        tvCalendarReload.visibility = View.INVISIBLE
        ivCalendarNoTask.visibility = View.INVISIBLE
        rvCalendarTask.visibility = View.INVISIBLE

        calendarLoadingView.startAnimation()
        tvToAll.visibility = View.GONE
    }

    private fun showNoTask() {
        ivCalendarNoTask.visibility = View.VISIBLE
        tvCalendarReload.visibility = View.INVISIBLE
        rvCalendarTask.visibility = View.INVISIBLE
        calendarLoadingView.stopAnimation()
    }

    private fun showCalendarTask() {
        tvCalendarReload.visibility = View.GONE
        ivCalendarNoTask.visibility = View.GONE

        calendarLoadingView.stopAnimation()
        rvCalendarTask.visibility = View.VISIBLE
    }

    /**
     * When all three counts are zero the tabs keep whatever counts they showed before, instead of
     * being set to zero.
     */
    override fun onGetMyCourseCounts(learningCount: Int, notLearnCount: Int, learnedCount: Int) {
        if (learningCount == 0 && notLearnCount == 0 && learnedCount == 0) {
            return
        }
        mTabLearning.setCourseCount(learningCount)
        mTabNotLearn.setCourseCount(notLearnCount)
        mTabLearned.setCourseCount(learnedCount)
    }
}
