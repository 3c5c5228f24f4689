/*
 * Shows a calendar of the user's learning tasks and a list of the tasks for the selected day. When
 * the calendar reports a new page, the activity asks AllCoursePresenter for tasks between that
 * page's start and end dates. The presenter groups them by day and calls showNumOnCalendar, which
 * passes the counts to the calendar, caches the map and fills the list. Picking another day on the
 * same page reads the cached map instead of reloading. Row buttons open a player, a tips dialog,
 * or the leave and adjustment screens.
 */
package com.lanletro.signed.allcourse

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendar
import com.lanletro.baselibrary.widgets.learning_calendar.OnDateSelectedListener
import com.lanletro.signed.CourseBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.one2one.related.adjustment.CourseAdjustmentActivity
import com.lanletro.signed.examtraining.one2one.related.leave.CourseLeaveActivity
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.PcTipsDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.joda.time.LocalDate

class AllCourseActivity : BaseMvpActivity<AllCourseView, AllCoursePresenter>(), AllCourseView {
    /**
     * Built on first use. The listener fires only for the child views registered in
     * onCreateDefViewHolder, and passes the row's CourseBean and the tapped view to clickItem. A
     * null item at that position is ignored.
     */
    private val mAdapter by lazy {
        val adapter = CourseListAdapter()
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItem(position)?.let { clickItem(it, view) }
        }
        return@lazy adapter
    }
    /**
     * The calendar listener sets these three together. The page bounds are the range sent to the
     * presenter, and mCurrentSelect picks which day's tasks reach the list.
     */
    var mCurrentSelect: LocalDate? = null
    var mPageStartDate: LocalDate? = null//当前页开始日期
    var mPageEndDate: LocalDate? = null//当前页结束日期
    override fun attachLayoutRes() = R.layout.activity_signed_all_course

    private val mEmptyView by lazy { EmptyView(this) }
    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.title_bar).onLeftClick { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
        mAdapter.setEmptyView(mEmptyView)
        findViewById<LearningCalendar>(R.id.learning_calendar).setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onDateSelected(selectedDate: LocalDate, pageStartDate: LocalDate, pageEndDate: LocalDate, isNewPage: Boolean) {
                mCurrentSelect = selectedDate
                mPageStartDate = pageStartDate
                mPageEndDate = pageEndDate
                // A new page has no cached tasks, so it triggers a request and the list is filled
                // later in showNumOnCalendar. Within the same page the day's tasks come from
                // mDateMap, and a day without an entry gets an empty list.
                if (isNewPage) {
                    toGetLearnTaskList()
                } else {
                    mCurrentSelect?.apply {
                        showCurrentTasks(mDateMap[this] ?: ArrayList())
                    }
                }
            }
        })
    }

    /**
     * Holds the tasks for the current calendar page only, and is replaced as a whole on each load
     * so days from an earlier page do not linger.
     */
    var mDateMap = HashMap<LocalDate, List<CourseBean>>()
    /**
     * 每页数据加载后在日历上显示数量,并且取当前选中日期对应任务显示在列表
     * @param data key为日期，value为该日期对应的任务列表
     */
    override fun showNumOnCalendar(data: Map<LocalDate, List<CourseBean>>) {
        findViewById<LearningCalendar>(R.id.learning_calendar).setDateTaskMap(data)
        mDateMap.clear()
        mDateMap.putAll(data)
        // If no day is selected yet, or the selected day has no entry, an empty list is shown and
        // the empty view takes over.
        val list = (mCurrentSelect?.let { data[it] }) ?: ArrayList()
        showCurrentTasks(list)
    }


    override fun showLoading() {
        mEmptyView.showLoading()
    }

    /**
     * 显示当前（选中日期）对应课程任务
     */
    override fun showCurrentTasks(data: List<CourseBean>) {
        if (data.isEmpty()) {
            mEmptyView.showEmpty()
            findViewById<TextView>(R.id.txt_taskCount).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_taskCount).visibility = View.VISIBLE

            val spannable = SpannableString("当天共有${data.size}个任务")
            // The text begins with four fixed characters, so the count spans from index 4 to 4
            // plus its digit count. With 12 tasks the span covers indices 4 to 6, which colours
            // only "12".
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF6600")),
                4, data.size.toString().length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.txt_taskCount).text = spannable
        }

        // This also runs for empty data, so the previous day's rows are always cleared.
        mAdapter.setNewData(data)
    }

    override fun hideLoading() {
        mEmptyView.hideLoading()
    }

    override fun showError() {
        mEmptyView.showError {
            toGetLearnTaskList()
        }
    }

    private fun toGetLearnTaskList() {
        // LocalDate's toString gives yyyy-MM-dd, the format the presenter declares in its request.
        // The bounds are those last stored by the calendar listener, so an error retry reloads the
        // same page.
        mPresenter?.getLearnTaskList("$mPageStartDate", "$mPageEndDate")
    }

    override fun createPresenter() = AllCoursePresenter()

    override fun useStatusBarColor() = false

    class CourseListAdapter() : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_all_course_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val viewHolder = super.onCreateDefViewHolder(parent, viewType)
            // Only these four buttons report to the child click listener set in mAdapter.
            viewHolder.addOnClickListener(R.id.txt_video_live, R.id.txt_exam, R.id.txt_QJ, R.id.txt_TK)
            return viewHolder
        }

        /**
         * setGone shows a view when its flag is true. Because && binds tighter than ||, the live
         * button shows when CTYPE is not "11" and SCDL is "10" or "5", or when S_E_P_ID is 0 and
         * SCDL is neither of those. The exam button needs a positive S_E_P_ID, SEPTYPE not "4",
         * ZD_IF_DO "2" and EPTYPE not "14". The leave and adjustment buttons show when QJ or TK is
         * "1".
         */
        override fun convert(helper: BaseViewHolder, item: CourseBean?) {
            item?.let { it ->
                helper.setText(R.id.txt_name, it.NAME).setText(R.id.txt_time,
                    "${it.timeStart.toString("HH:mm")}-${it.timeEnd.toString("HH:mm")}")
                //直播视频
                helper.setGone(R.id.txt_video_live, (it.CTYPE.isNullOrEmpty() || it.CTYPE != "11")
                        && (it.SCDL == "10" || it.SCDL == "5") || (it.S_E_P_ID == 0
                        && (it.SCDL.isNullOrEmpty() || (it.SCDL != "10" && it.SCDL != "5"))))
                //考试
                helper.setGone(R.id.txt_exam, it.S_E_P_ID > 0
                        && it.SEPTYPE != "4" && it.ZD_IF_DO == "2" && it.EPTYPE != "14")
                //请假
                helper.setGone(R.id.txt_QJ, it.QJ == "1")
                //调课
                helper.setGone(R.id.txt_TK, it.TK == "1")
            }
        }
    }

    /**
     * Dispatches on the tapped view's id. The exam button only shows a dialog, and a null SDK_ID
     * reaches the player as an empty string.
     */
    private fun clickItem(item: CourseBean, view: View) {
        when (view.id) {
            //直播视频
            R.id.txt_video_live -> {
                PlayUtil().genseePlatform(this, false, "", "",
                    item.STU_URL, item.CLIENT_TOKEN_PC, "", item.SDK_ID ?: "")
            }
            R.id.txt_exam -> {//考试
                PcTipsDialog(this).apply {
                    setTitle("做卷子")
                    setTips("请登录PC端查看")
                }.show()
            }
            R.id.txt_QJ -> {//请假
                // The leave and adjustment screens open only when the course has an APID;
                // otherwise the tap does nothing.
                item.APID?.let { CourseLeaveActivity.start(this, it) }
            }
            R.id.txt_TK -> {//调课
                item.APID?.let { CourseAdjustmentActivity.start(this, it) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, AllCourseActivity::class.java)
            context.startActivity(starter)
        }
    }
}
