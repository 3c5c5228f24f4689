/*
 * Shows a week calendar and the live courses scheduled on the selected day. The activity asks
 * LiveCoursePresenter for every course between the page's start and end dates. It stamps each row
 * with a LocalDate taken from START_TIME and groups the rows by that date into a map that it
 * shares with the calendar. It then fills the list from the map entry for the selected day. Moving
 * to another calendar page fetches again, while tapping a day on the current page only reads the
 * map again.
 */
package com.lanletro.course.live_course

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendar
import com.lanletro.baselibrary.widgets.learning_calendar.OnDateSelectedListener
import com.lanletro.course.CourseList
import com.lanletro.course.LiveCourseData
import com.lanletro.course.R
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import org.joda.time.LocalDate

class LiveCourseActivity : BaseMvpActivity<ILiveCourse, LiveCoursePresenter>(), ILiveCourse {
    /**
     * Backing list handed to the adapter; it is always cleared and refilled in place, so the
     * adapter's reference stays valid.
     */
    private val mLiveList = ArrayList<LiveCourseData>()
    /**
     * Rows of the current page keyed by day; rebuilt on each successful fetch and read by both
     * showSelectDate and the calendar.
     */
    private val mCalendarDateTaskMap = HashMap<LocalDate, List<LiveCourseData>>()
    private lateinit var mStartDate: LocalDate
    private lateinit var mEndDate: LocalDate
    private var mIsCalendarInited: Boolean = false
    private lateinit var mSelectedDate: LocalDate
    private var mAdapter: LiveCourseAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val calendar = findViewById<LearningCalendar>(R.id.calendar)
        calendar.setOnDateSelectedListener(object : OnDateSelectedListener {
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
                // A new page needs fresh rows from the server; on the same page the map already
                // holds them.
                if (isNewPage) {
                    getWeekTaskList()
                } else {
                    //此处是任务列表 点击日期 会调用，切换周 不会
                    showSelectDate()
                }
            }
        })
    }

    override fun initView() {
        super.initView()

        mAdapter = LiveCourseAdapter(mLiveList)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.adapter = mAdapter

        mAdapter?.apply {
            setOnItemChildClickListener { adapter, _, position ->
                if (UserConfig.getInstance().isLogin()) {
                    // A course that is still waiting stops here with a toast, so only playing or
                    // playback rows reach itemClick.
                    if (mLiveList[position].isWaiting) {
                        ToastUtils.showLong("还未到开课时间")
                        return@setOnItemChildClickListener
                    }
                    itemClick(mLiveList[position])
                } else {
                    Router.with(this@LiveCourseActivity).host("login").path("main").forward()
                }
            }
        }

        // Until the calendar reports a page, the current week and today are the defaults; the week
        // strings must be in a form LocalDate.parse accepts.
        mStartDate = LocalDate.parse(CommonUtil.getWeekStart())
        mEndDate = LocalDate.parse(CommonUtil.getWeekEnd())
        mSelectedDate = LocalDate.now()
        getWeekTaskList()
    }

    private fun getWeekTaskList() {
        switchLoadingStatus()
        mPresenter?.getLiveCourseList(mStartDate.toString(), mEndDate.toString())
    }

    override fun getListSuccess(response: Response<CourseList<LiveCourseData>>) {

            if (response.data.rows.isNullOrEmpty()) {
                mCalendarDateTaskMap.clear()
                findViewById<LearningCalendar>(R.id.calendar).setDateTaskMap(mCalendarDateTaskMap)
                mLiveList.clear()
                mAdapter?.notifyDataSetChanged()
                switchEmptyStatus()
                return
            }
            if (response.data.rows.isEmpty()) {
                switchEmptyStatus()
                return
            }
            switchContentStatus()


        val rows = response.data.rows
        for (task in rows) {
            val date = TimeUtils.string2Date(task.START_TIME)
            if (date != null) {
                // Drops the time of day so that sessions on the same day share one map key; for
                // example, a morning class and an evening class group together.
                val localDate: LocalDate = LocalDate.fromDateFields(date)
                task.date = localDate
            }
        }
        // Cleared first so rows from a previously shown week cannot linger.
        mCalendarDateTaskMap.clear()
        val groupBy = rows.groupBy { it.date }
        mCalendarDateTaskMap.putAll(groupBy)
        findViewById<LearningCalendar>(R.id.calendar).setDateTaskMap(mCalendarDateTaskMap)
        // This may still switch to the empty state when the selected day has no rows, even though
        // the week has some.
        showSelectDate()

    }

    private fun showSelectDate() {
        mLiveList.clear()
        val tasks = mCalendarDateTaskMap[mSelectedDate]
        if (tasks.isNullOrEmpty()) {
            switchEmptyStatus()
        } else {
            mLiveList.addAll(tasks)
            switchContentStatus()
        }
        mAdapter?.notifyDataSetChanged()
    }

    private fun itemClick(liveContent: LiveCourseData) {
        // Rows with a hasBCode match open the bjy player by room id; all other rows record a note
        // and open the gensee player with their addresses and tokens.
        if (liveContent.hasBCode()) {
            PlayUtil().bjyPlatform(this, liveContent.ROOMID, liveContent.isPlayback, liveContent.ID)
        } else {
            CommenOpenUtil.setNoteRecord(0, "今日公开课-直播", 128)
            PlayUtil().genseePlatform(
                this,
                liveContent.isPlayback,
                liveContent.BACK_ADDRESS,
                liveContent.BACK_TOKEN,
                liveContent.STR_URL,
                liveContent.CLIENT_TOKEN,
                liveContent.ID,
                liveContent.SDKID
            )
        }
    }

    override fun getListError(msg: String?) {
        // A null message falls back to a fixed generic text.
        switchErrorStatus()
        ToastUtils.showLong(msg ?: "获取列表发生错误")
    }

    override fun createPresenter(): LiveCoursePresenter {
        return LiveCoursePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_live_course
    }

}
