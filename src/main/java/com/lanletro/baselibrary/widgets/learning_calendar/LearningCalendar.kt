/*
 * A frame layout that inflates either a week or a month calendar, chosen by an XML attribute, and
 * draws per-date task data through a LearningPainter. It also shows a year/month title and
 * optional previous/next page arrows. A page swipe marks the page as new and caches the page's
 * dates. The calendar's change callback then updates the title and reports four things to the
 * registered listener: the selected date, the first and last dates of the visible page, and the
 * new-page flag. It clears that flag afterwards. Initial date, date interval, task data and jumps
 * to today are forwarded to the inner calendar or painter.
 */
package com.lanletro.baselibrary.widgets.learning_calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.onClick
import com.necer.calendar.BaseCalendar
import com.necer.calendar.ICalendar
import com.necer.calendar.MonthCalendar
import com.necer.calendar.WeekCalendar
import com.necer.enumeration.SelectedModel
import com.necer.listener.OnCalendarChangedListener
import org.joda.time.LocalDate

class LearningCalendar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnCalendarChangedListener, View.OnClickListener {
    /**
     * Fixed at construction from the calendarType attribute and decides which view stub is
     * inflated.
     */
    private lateinit var calendarType: CalendarType
    private lateinit var tvDateTitle: TextView
    private lateinit var ivLastPage: ImageView
    private lateinit var ivNextPage: ImageView
    private lateinit var calendar: BaseCalendar
    /**
     * Null until the first page-change or calendar-change callback fills it from the inner
     * calendar.
     */
    private var currPageDateList: List<LocalDate>? = null
    private lateinit var learningPainter: LearningPainter
    private var onDateSelectedListener: OnDateSelectedListener? = null

    init {
        initView(context, attrs)
    }

    /**
     * 是否为新的一页（首次显示或翻页后）
     */
    private var isNewPage = true

    private fun initView(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LearningCalendar)
        // Falls back to MONTH when the attribute is absent, and any stored value other than 1 also
        // gives MONTH.
        val type = typedArray.getInt(R.styleable.LearningCalendar_calendarType, CalendarType.MONTH.value())
        calendarType = CalendarType.valueOf(type)
        val isShowLastPageIcon =
            typedArray.getBoolean(R.styleable.LearningCalendar_isShowLastPageIcon, false)
        val isShowNextPageIcon =
            typedArray.getBoolean(R.styleable.LearningCalendar_isShowNextPageIcon, false)
        val taskBgColor = typedArray.getColor(R.styleable.LearningCalendar_taskBgColor, Color.LTGRAY)
        val taskTextColor = typedArray.getColor(R.styleable.LearningCalendar_taskTextColor, Color.WHITE)

        // Recycled only after every attribute has been read, because a recycled TypedArray must
        // not be used again.
        typedArray.recycle()

        val rootView = View.inflate(context, R.layout.layout_learning_calendar, null)

        ivLastPage = rootView.findViewById(R.id.iv_last_page)
        ivNextPage = rootView.findViewById(R.id.iv_next_page)
        tvDateTitle = rootView.findViewById(R.id.tv_date_title)
        // INVISIBLE rather than GONE keeps each arrow's space in the layout even when it is
        // hidden.
        ivLastPage.visibility = if (isShowLastPageIcon) VISIBLE else INVISIBLE
        ivNextPage.visibility = if (isShowNextPageIcon) VISIBLE else INVISIBLE

        // Only one stub is inflated, so the layout holds either a WeekCalendar or a MonthCalendar,
        // never both.
        calendar = when (calendarType == CalendarType.WEEK) {
            true -> {
                val weekView =
                    rootView.findViewById<ViewStub>(R.id.stub_week).inflate().findViewById<WeekCalendar>(
                        R.id.week_calendar
                    )
                weekView
            }
            else -> {
                val monthView =
                    rootView.findViewById<ViewStub>(R.id.stub_month).inflate().findViewById<MonthCalendar>(
                        R.id.month_calendar
                    )
                monthView
            }
        }

        calendar.let {
            it.setSelectedMode(SelectedModel.SINGLE_SELECTED)
            // The painter holds the task colours and the date-to-task map that setDateTaskMap
            // later replaces.
            learningPainter = LearningPainter(context, it as ICalendar)
            learningPainter.setTaskBgColor(taskBgColor)
            learningPainter.setTaskTextColor(taskTextColor)
            it.calendarPainter = learningPainter
        }
        addView(rootView)

        // Listeners are attached last, once the arrows and the calendar (all lateinit) have been
        // assigned.
        initListener()
    }


    private fun initListener() {
        ivLastPage.onClick(this)
        ivNextPage.onClick(this)
        calendar.setOnCalendarChangedListener(this)
        calendar.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A swipe marks the page as new and refreshes the cached date list that
                // onCalendarChange reports its range from.
                isNewPage = true
                currPageDateList = calendar.currectDateList
            }
        })
    }

    /**
     * 日历滑动回调
     */
    override fun onCalendarChange(
        baseCalendar: BaseCalendar?, year: Int, month: Int, localDate: LocalDate
    ) {
        // Year and month are formatted as plain integers, so month 5 appears as 5, not 05.
        tvDateTitle.text = String.format("%s年%s月", year, month)
        onDateSelectedListener?.let { listener ->
            if (currPageDateList == null) {
                currPageDateList = calendar.currectDateList
            }
            currPageDateList?.let { list ->
                val firstDate = list[0]
                // The first and last entries bound the visible page and are passed to the listener
                // as its date range.
                val lastDate = list[list.size - 1]
                listener.onDateSelected(
                    localDate, firstDate, lastDate, isNewPage
                )
            }
        }
        // Cleared after reporting, even when no listener is set, so later selections on the same
        // page report false.
        if (isNewPage) {
            isNewPage = false
        }
    }

    /**
     * 上页和下页的点击事件
     */
    override fun onClick(v: View) {
        // Only the two arrow ids are handled, and clicks from any other view do nothing.
        when (v.id) {
            R.id.iv_last_page -> {
                calendar.toLastPager()
            }
            R.id.iv_next_page -> {
                calendar.toNextPager()
            }
        }
    }

    fun setOnDateSelectedListener(dateSelectedListener: OnDateSelectedListener) {
        this.onDateSelectedListener = dateSelectedListener
    }

    fun setInitDate(initDate: String) {
        // The string is passed to the calendar unchanged, so it must be in a format
        // setInitializeDate accepts.
        this.calendar.setInitializeDate(initDate)
    }

    fun toToday() {
        calendar.toToday()
    }

    fun setDateTaskMap(dateTaskMap: Map<LocalDate, List<*>?>?) {
        // Replaces the painter's map from dates to task lists, and null is passed straight
        // through.
        learningPainter.setDateTaskMap(dateTaskMap)
    }

    fun setCalendarDateInterval(startDate: LocalDate?, endDate: LocalDate?) {
        // The interval is applied only when both ends are non-null; otherwise the call does
        // nothing. Joda's toString gives ISO yyyy-MM-dd strings.
        if (startDate != null && endDate != null) {
            calendar.setDateInterval(startDate.toString(), endDate.toString())
        }
    }

    /**
     * Reads the first-day-of-week setting from the inner calendar's attributes.
     */
    fun firstDayTypeOfWeek(): Int = calendar.attrs.firstDayOfWeek
}
