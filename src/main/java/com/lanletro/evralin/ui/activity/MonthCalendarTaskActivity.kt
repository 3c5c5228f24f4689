/*
 * Shows a month calendar of learning tasks and, under it, the list of tasks for the selected day,
 * then opens the right player or page when a task is tapped. The calendar widget reports each date
 * selection. A page change triggers a presenter request for that page's date range. Any other
 * selection only re-filters the tasks already loaded. Loaded tasks are grouped by calendar day
 * into a shared map that both the calendar widget and the day list read. Tapping a task sends it
 * to a Tencent, Gensee or other live or replay starter, a Flutter route, or a web page, depending
 * on the task's flags.
 */
package com.lanletro.evralin.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.TimeZoneUtile
import com.lanletro.baselibrary.ext.getGenseeNumber
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.FastClickUtils
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarCourseTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarType
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendar
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendarBean
import com.lanletro.baselibrary.widgets.learning_calendar.OnDateSelectedListener
import com.lanletro.evralin.R
import com.lanletro.evralin.presenter.MonthTaskPresenter
import com.lanletro.evralin.presenter.view.MonthTaskView
import com.lanletro.evralin.ui.adapter.CalendarTaskAdapter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.tcic.TCICManager
import com.xiaojinzi.component.impl.Router
import java.util.ArrayList
import java.util.HashMap
import org.joda.time.LocalDate

/**
 * Acts as its own MonthTaskView, so the presenter's results come back through the on… callbacks
 * below, and as the click listener for the reload text.
 */
class MonthCalendarTaskActivity : BaseMvpActivity<MonthTaskView, MonthTaskPresenter>(), MonthTaskView,
    View.OnClickListener {

    private lateinit var learnCalendar: LearningCalendar
    private lateinit var calendarLoadingView: DotLoadingView
    private lateinit var ivCalendarNoTask: ImageView
    private lateinit var tvCalendarReload: TextView
    private lateinit var rvCalendarTask: RecyclerView
    private lateinit var tvSelectedDate: TextView
    private var mCalendarTaskAdapter: CalendarTaskAdapter? = null

    /**
     * Holds this default until initView's last step replaces it with the device zone.
     * getMonthTaskList sends substring(3), so the value must begin with a three-letter prefix:
     * "GMT+08:00" is sent as "+08:00".
     */
    private var timeZone: String = "GMT+08:00"

    /**
     * Set only by the date-selection listener, so getMonthTaskList and showSelectDate must not run
     * before the calendar has reported a first selection.
     */
    private lateinit var mSelectedDate: LocalDate
    private lateinit var mStartDate: LocalDate //日历开始日期
    private lateinit var mEndDate: LocalDate //日历结束日期

    /**
     * Is handed to the calendar by reference and refilled in place on every load, so the widget
     * and showSelectDate always read the same grouping.
     */
    private val mCalendarDateTaskMap = HashMap<LocalDate, List<LearningCalendarBean>>()
    /**
     * Is the adapter's backing list, so it is cleared and refilled in place rather than replaced,
     * followed by notifyDataSetChanged.
     */
    private val mSelectedDateTaskList = ArrayList<LearningCalendarBean>()

    override fun createPresenter(): MonthTaskPresenter = MonthTaskPresenter()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_month_calendar_task
    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.title_bar).onRightClick {
            learnCalendar.toToday()
        }
        //学习日历
        learnCalendar = findViewById(R.id.learning_calendar)
        tvCalendarReload = findViewById(R.id.tv_calendar_reload)
        ivCalendarNoTask = findViewById(R.id.iv_calendar_no_task)
        calendarLoadingView = findViewById(R.id.calendar_loading_view)
        rvCalendarTask = findViewById(R.id.rv_calendar_task)
        tvSelectedDate = findViewById(R.id.tv_select_date)
        tvCalendarReload.onClick(this)
        findViewById<View>(R.id.iv_main_back).onClick(this)
        mCalendarTaskAdapter = CalendarTaskAdapter(CalendarType.MONTH, mSelectedDateTaskList)
        rvCalendarTask.isNestedScrollingEnabled = false
        rvCalendarTask.layoutManager = LinearLayoutManager(this)
        rvCalendarTask.adapter = mCalendarTaskAdapter

        // Taps closer together than FastClickUtils allows for a 1000 ms window show a toast
        // instead of opening the task.
        mCalendarTaskAdapter?.setOnItemClickListener { _, _, pos ->
            if (FastClickUtils.validClick(1000L)) {
                onItemClick(pos)
            } else {
                ToastUtils.showShort("点击太快,请稍等")
            }
        }

        //日历跳转选中某一天
        val stringExtra = intent.getStringExtra(SELECT_DATE)
        // The date string is forwarded unparsed only when start() or another caller supplied the
        // extra.
        if (stringExtra != null) {
            learnCalendar.setInitDate(stringExtra)
        }
        learnCalendar.setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onDateSelected(
                selectedDate: LocalDate,  //选中日期
                pageStartDate: LocalDate, //当前显示日历的开始日期
                pageEndDate: LocalDate,  //当前显示日历的结束日期
                isNewPage: Boolean //是否为新页
            ) {
                mSelectedDate = selectedDate
                mStartDate = pageStartDate
                mEndDate = pageEndDate
                LogUtils.e("isNewPage： $isNewPage")
                // A new page needs a fresh request for its range. Selecting another day on the
                // same page reuses the map.
                if (isNewPage) {
                    getMonthTaskList()
                } else {
                    showSelectDate()
                }
            }
        })
        timeZone = TimeZoneUtile.getCurrentTimeZone()
    }

    private fun onItemClick(pos: Int) {
        // pos indexes the adapter's list, which is this same list.
        val item = mSelectedDateTaskList[pos]
        // The checks run in order: Tencent tasks first, then teacher-anchor, then other live
        // tasks. Everything else is treated as self-study or an exam paper.
        if (item.isTencentLive() || item.isTencentVod()) {
            // When the X5 check fails, the tap does nothing.
            if (TCICManager.getInstance().isX5InstallSuccess) {
                if (item.isTencentVod()) {
                    val playUtil = PlayUtil()
                    playUtil.tencentPlatform(
                        this as AppCompatActivity,
                        item.F_ROOMID ?: "",
                        "",
                        "",
                        item.RECORDURL ?: "",
                        item.F_ROOMID ?: "", 0
                    )
                } else {
                    val istecher = UserConfig.getInstance().ISTeacher
                    // A user with ISTeacher above zero gets a toast for an ended live instead of a
                    // room request. Students still request the room.
                    if (istecher > 0 && item.isLiveEnd()) {
                        ToastUtils.showShort("主播时间已结束")
                    } else {
                        // The room id is passed as both the first and the last argument. The reply
                        // arrives in onTencentLiveSuccess or onTencentLiveError.
                        mPresenter?.getTencentLive(
                            item.F_ROOMID ?: "", istecher, item.F_USERID ?: "",
                            item.F_ROOMID ?: ""
                        )
                    }
                }
            }
        } else if (item.isTeacherAnchor()) {
            choosePlatform(item, true)
        } else if (item.isLive()) {
            CommenOpenUtil.setNoteRecord(0, "我的课表", 94)
            choosePlatform(item, false)
        } else {
            val userId = UserConfig.getInstance().userId
            val classRoomId = item.CLASSROOM_ID
            // A positive classroom id routes to the Flutter screen with the task's SORT_TIME
            // wrapped as {"date": …} JSON. A null or non-positive id falls through to the web
            // paths.
            if (classRoomId != null && classRoomId > 0) {
                val params = mapOf("date" to item.SORT_TIME)
                val toJson = GsonUtils.toJson(params)
                Router.with(this).host("app")
                    .path("flutter").putString("router", "selfStudyRecodList")
                    .putString("toJson", toJson).forward()
            } else {
                //加载H5页面
                val zdIfDo = item.ZD_IF_DO
                // zdIfDo holds ZD_IF_DO. Any value other than 5 or 1, including null, picks
                // the first address, and 5 or 1 picks the second. Null paper and record ids are
                // sent as 0.
                var url = if ((zdIfDo == null || zdIfDo != 5) && (zdIfDo == null || zdIfDo != 1)) {
                    "https://m.exam-site.example/geek/test?uid=" + userId + "&stuexamid=" + (item.S_E_P_ID
                        ?: 0) + "&examid=" + (item.EXAM_PAPER_ID ?: 0)
                } else {
                    "https://m.exam-site.example/geek/result?uid=" + userId + "&stuexamid=" + (item.S_E_P_ID
                        ?: 0) + "&examid=" + (item.EXAM_PAPER_ID ?: 0)
                }
                //在线做题
                if (item.PAPERTYPE == 4) {
                    CommenOpenUtil.setNoteRecord(0, "我的课表", 95)
                    url =
                        "https://study.exam-site.example/qcbl_edus_auto/index.html#/vueDoExamPaper/56df76b60cf2beac602aaed3/${item.ZD_IF_DO
                            ?: 0}/${userId}/${item.EXAM_PAPER_ID ?: 0}/${item.S_E_P_ID ?: 0}"
                    Router.with(this).host("course").path("question").putString("url", url)
                        .putString("TITLE", item.TASK_NAME).forward()
                } else {
                    CommenOpenUtil.setNoteRecord(0, "我的课表", 96)
                    Router.with(this).host("app").path("VIPWebView").putString("title", item.TASK_NAME)
                        .putString("url", url).forward()
                }
            }
        }
    }

    /**
     * isAnchor is true only for teacher-anchor tasks. Ended anchor sessions and students without
     * hasBCode both get the Gensee player, with isLiveEnd2 judged in the current time zone.
     */
    private fun choosePlatform(item: LearningCalendarBean, isAnchor: Boolean) {
        if (isAnchor) {
            if (item.isLiveEnd()) {
                PlayUtil().genseePlatform(
                    this as AppCompatActivity,
                    item.isLiveEnd2(timeZone),
                    item.VOD_URL,
                    item.VOD_TOKEN,
                    item.STU_URL,
                    item.CLIENT_TOKEN,
                    "",
                    item.SDKID
                )
            } else {
                // The anchor session number is extracted from TEACHER_URL and started under the
                // logged-in user's id and real name.
                PlayUtil().startAnchorLive(
                    this as FragmentActivity,
                    item.TEACHER_URL.getGenseeNumber(),
                    item.TEACHER_TOKEN,
                    UserConfig.getInstance().userId,
                    UserConfig.getInstance().stuActualName
                )
            }
        } else if (item.hasBCode()) {
            // Tasks with hasBCode skip Gensee and start the live by ROOM_ID.
            PlayUtil().startLive(
                this as FragmentActivity,
                item.ROOM_ID
            )
        } else {
            PlayUtil().genseePlatform(
                this as AppCompatActivity,
                item.isLiveEnd2(timeZone),
                item.VOD_URL,
                item.VOD_TOKEN,
                item.STU_URL,
                item.CLIENT_TOKEN,
                "",
                item.SDKID
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_main_back -> {
                onBackPressed()
            }
            R.id.tv_calendar_reload -> {
                // Retries with the page range saved by the last date selection.
                getMonthTaskList()
            }
        }
    }

    private fun getMonthTaskList() {
        showCalendarLoading()
        // Shows the loading dots first. The page start and end dates go out as Joda LocalDate
        // strings (yyyy-MM-dd), and the result arrives in onGetNewCalendarTaskList or
        // onGetCalendarTaskError.
        mPresenter?.getNewCalendarTaskList(timeZone.substring(3), mStartDate.toString(), mEndDate.toString())
    }

    override fun onGetCalendarTaskList(calendarTaskList: CalendarTaskList) {
        LogUtils.e("获取日历任务成功 total: " + calendarTaskList.total)
        for (item in calendarTaskList.rows) {
            // START_TIME is in seconds, so it is scaled to milliseconds. A row whose conversion
            // yields null keeps whatever date it already had.
            val learnDate = TimeUtils.millis2Date(1000 * item.START_TIME)
            if (learnDate != null) {
                val date = LocalDate.fromDateFields(learnDate)
                item.date = date
            }
        }
        // Clearing before putAll drops the days of the previous page, so the map only ever holds
        // the last response.
        mCalendarDateTaskMap.clear()
        val map = calendarTaskList.rows.groupBy { it.date }
        mCalendarDateTaskMap.putAll(map)
        learnCalendar.setDateTaskMap(mCalendarDateTaskMap)
        showSelectDate()
    }

    override fun onGetCalendarTaskError() {
        showErrorView()
    }

    /**
     * Teacher tasks are added before student tasks. groupBy keeps encounter order, so within a day
     * the teacher tasks are listed first.
     */
    override fun onGetNewCalendarTaskList(calendarTaskList: CalendarCourseTaskList) {
        val dataList = arrayListOf<LearningCalendarBean>()
        val teacherList = calendarTaskList.teacher
        if (teacherList?.isNotEmpty() == true) {
            dataList.addAll(teacherList)
        }
        val studentList = calendarTaskList.student
        if (studentList?.isNotEmpty() == true) {
            dataList.addAll(studentList)
        }
        for (item in dataList) {
            // Either branch files each task under its calendar day in GMT+08:00. If the device
            // zone is already GMT+08:00, the default conversion gives that day. Otherwise the
            // timestamp is formatted in GMT+08:00 explicitly, so a task is never shifted to a
            // neighbouring day by the device offset.
            if (timeZone == "GMT+08:00") {
                val learnDate = TimeUtils.millis2Date(1000 * item.START_TIME)
                if (learnDate != null) {
                    val date = LocalDate.fromDateFields(learnDate)
                    item.date = date
                }
            } else {
                val date2String = CommonUtil.timeStamp2Date(1000 * item.START_TIME, "yyyy-MM-dd", "GMT+08:00")
                val date = LocalDate.fromDateFields(date2String)
                item.date = date
            }
        }
        mCalendarDateTaskMap.clear()
        val map = dataList.groupBy { it.date }
        mCalendarDateTaskMap.putAll(map)
        learnCalendar.setDateTaskMap(mCalendarDateTaskMap)
        showSelectDate()
    }

    /**
     * Starts the Tencent player in mode 1 with the user id and token returned for the room. The
     * replay path in onItemClick uses mode 0 with empty credentials.
     */
    override fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, roomId: String, sdkId: String) {
        LogUtils.i(responseTwo.userId + "  " + responseTwo.token)
        val playUtil = PlayUtil()
        playUtil.tencentPlatform(
            this as AppCompatActivity, roomId,
            responseTwo.userId, responseTwo.token, "", sdkId, 1
        )
    }

    override fun onTencentLiveError() {
        ToastUtils.showShort("直播失败")
    }

    /**
     * Rebuilds the day list from the map using mSelectedDate as the key. A missing or empty entry
     * shows the empty-state image. The header always updates, with the month from 1 to 12 and no
     * zero padding.
     */
    private fun showSelectDate() {
        mSelectedDateTaskList.clear()
        val taskList = mCalendarDateTaskMap[mSelectedDate]
        if (taskList.isNullOrEmpty()) {
            showNoTask()
        } else {
            for (item in taskList) {
                mSelectedDateTaskList.add(item)
            }
            showCalendarTask()
        }
        mCalendarTaskAdapter?.notifyDataSetChanged()
        tvSelectedDate.text =
            String.format(
                "%s年%s月%s日",
                mSelectedDate.year,
                mSelectedDate.monthOfYear,
                mSelectedDate.dayOfMonth
            )
    }

    /**
     * The four state helpers below each set the visibility of all three views and control the
     * dots, so exactly one of loading, empty, error or list is shown. Only the list state uses
     * GONE, which collapses the hidden views instead of keeping their space.
     */
    private fun showNoTask() {
        ivCalendarNoTask.visibility = View.VISIBLE
        tvCalendarReload.visibility = View.INVISIBLE
        rvCalendarTask.visibility = View.INVISIBLE
        calendarLoadingView.stopAnimation()
    }

    private fun showCalendarLoading() {
        tvCalendarReload.visibility = View.INVISIBLE
        ivCalendarNoTask.visibility = View.INVISIBLE
        rvCalendarTask.visibility = View.INVISIBLE
        calendarLoadingView.startAnimation()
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

    companion object {
        const val SELECT_DATE = "selectedDate"

        /**
         * The date string is passed through as is and only applied by initView when present.
         */
        fun start(context: Context, selectDate: String) {
            val intent = Intent(context, MonthCalendarTaskActivity::class.java)
            intent.putExtra(SELECT_DATE, selectDate)
            context.startActivity(intent)
        }
    }
}
