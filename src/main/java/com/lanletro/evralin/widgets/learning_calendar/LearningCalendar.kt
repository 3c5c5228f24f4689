/*
 * Wraps a week or month calendar from a library in a layout with previous and next page icons and
 * a month title. An XML attribute picks which calendar is inflated, and a custom painter draws
 * task data on its days. When the calendar reports a date change, the listener gets the selected
 * date, the first and last dates of the visible page and whether the change came right after a
 * page switch. isNewPage and currPageDateList are set by the page-change callback and read by
 * onCalendarChange.
 */
package com.lanletro.evralin.widgets.learning_calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.lanletro.baselibrary.widgets.learning_calendar.LearningPainter as CalendarDayDrawer
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarType as CalendarMode
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendarBean
import com.lanletro.baselibrary.widgets.learning_calendar.OnDateSelectedListener
import com.lanletro.baselibrary.ext.onClick
import com.necer.enumeration.SelectedModel
import com.necer.listener.OnCalendarChangedListener

import com.lanletro.evralin.R
import com.necer.calendar.BaseCalendar

import org.joda.time.LocalDate

/**
 * @Description: 学习日历
 */
class LearningCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    OnCalendarChangedListener, View.OnClickListener {

    /**
     * Assigned once in init to whichever calendar was inflated; every public method forwards to
     * it, so none may run before init finishes.
     */
    private lateinit var calendar: BaseCalendar
    private lateinit var calendarType: CalendarMode
    private var onDateSelectedListener: OnDateSelectedListener? = null
    private lateinit var learningPainter: CalendarDayDrawer
    private lateinit var ivLastPage: ImageView
    private lateinit var ivNextPage: ImageView
    private lateinit var tvDateTitle: TextView

    // 当前页日期数据
    private var currPageDateList:List<LocalDate>? = null

    // 是否是新页面
    private var isNewPage = true


    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.LearningCalendar
        )

        // 是月还是周
        val calendarTypeValue = array.getInt(
            R.styleable.LearningCalendar_calendarType,
            CalendarMode.MONTH.value()
        )
        // The stored integer is mapped back to a mode; with no attribute it falls back to the
        // MONTH value.
        calendarType = CalendarMode.valueOf(calendarTypeValue)

        val isShowLastPageIcon =
            array.getBoolean(R.styleable.LearningCalendar_isShowLastPageIcon, false)
        val isShowNextPageIcon =
            array.getBoolean(R.styleable.LearningCalendar_isShowNextPageIcon, false)

        val taskBgColor = array.getColor(R.styleable.LearningCalendar_taskBgColor, Color.LTGRAY)
        val taskTextColor = array.getColor(R.styleable.LearningCalendar_taskTextColor, Color.WHITE)

        // All attributes are read into locals first, because the typed array cannot be used after
        // it is recycled.
        array.recycle()

        val view = View.inflate(context, R.layout.layout_learning_calendar, null)

        ivLastPage = view.findViewById(R.id.iv_last_page)
        ivNextPage = view.findViewById(R.id.iv_next_page)
        tvDateTitle = view.findViewById(R.id.tv_date_title)
        // INVISIBLE rather than GONE keeps the icon's layout space when it is hidden.
        ivLastPage.visibility = if (isShowLastPageIcon) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        ivNextPage.visibility = if (isShowNextPageIcon) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Only one of the two stubs is inflated; any mode other than WEEK gets the month calendar.
        calendar = if (calendarType == CalendarMode.WEEK) {
            val stubView = view.findViewById<ViewStub>(R.id.stub_week)
            val inflateView = stubView.inflate()
            inflateView.findViewById<BaseCalendar>(R.id.week_calendar)
        }else {
            val stubView = view.findViewById<ViewStub>(R.id.stub_month)
            val inflateView = stubView.inflate()
            inflateView.findViewById<BaseCalendar>(R.id.month_calendar)
        }
        // Single selection means each change reports one date.
        calendar.setSelectedMode(SelectedModel.SINGLE_SELECTED)

        //绘制器
        learningPainter = CalendarDayDrawer(context, calendar)
        learningPainter.setTaskBgColor(taskBgColor)
        learningPainter.setTaskTextColor(taskTextColor)
        calendar.calendarPainter = learningPainter

        addView(view)

        initListener()
    }


    private fun initListener() {
        //切换到上一页
        ivLastPage.onClick(this)
        //切换到下一页
        ivNextPage.onClick(this)
        // This runs after calendar is assigned, so the callbacks always have a calendar to read.
        calendar.setOnCalendarChangedListener(this)
        //监听页面切换
        calendar.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            // Marks the next date change as caused by a page switch and caches that page's dates
            // for it.
            override fun onPageSelected(position: Int) {
                isNewPage = true
                //当前页日期
                currPageDateList = calendar.currectDateList

            }
        })
    }

    /**
     * 日期改变回调
     * @param baseCalendar BaseCalendar?
     * @param year Int
     * @param month Int
     * @param localDate LocalDate
     */
    override fun onCalendarChange(
        baseCalendar: BaseCalendar?,
        year: Int,
        month: Int,
        localDate: LocalDate
    ) {
        var date = localDate
        // The title is the year followed by 年 and the month followed by 月, both shown as plain
        // numbers.
        val str = String.format("%s年%s月", year, month)
        tvDateTitle.text = str
        onDateSelectedListener?.apply {
            // Before the first page switch nothing is cached, so the calendar's current list is
            // read here.
            if (currPageDateList == null){
                currPageDateList = calendar.currectDateList
            }

            // The range passed on is the first and last entry of the cached page list.
            currPageDateList?.let { currPageList->
                val startDate = currPageList[0]
                val endDate = currPageList[currPageList.size - 1]
                onDateSelected(date, startDate, endDate, isNewPage)
            }
        }
        // This is reset whether or not a listener is set, so only the first change after a page
        // switch reports true.
        isNewPage = false


    }

    /**
     * Both icons share this handler, and the view id decides the direction.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_last_page) {
            calendar.toLastPager()
        } else if (id == R.id.iv_next_page) {
            calendar.toNextPager()
        }
    }

    fun setInitDate(initDate: String) {
        calendar.setInitializeDate(initDate)
    }

    /**
     * 切换到今天
     */
    fun toToday() {
        calendar.toToday()
    }

    /**
     * 设置日期任务数据
     * @param dateTaskMap Map<LocalDate, List<LearningCalendarBean>>?
     */
    fun setDateTaskMap(dateTaskMap: Map<LocalDate, List<LearningCalendarBean>>?) {
        // The map goes straight to the painter, which uses it to draw task data on each day.
        learningPainter.setDateTaskMap(dateTaskMap)
    }

    /**
     * 设置日期区间
     * @param startDate LocalDate?
     * @param endDate LocalDate?
     */
     fun setCalendarDateInterval(startDate: LocalDate?, endDate: LocalDate?) {
        // Both bounds must be non-null, or the call is ignored; LocalDate.toString gives the ISO
        // yyyy-MM-dd text the calendar receives.
        if (startDate != null && endDate != null){
            calendar.setDateInterval(startDate.toString(), endDate.toString())
        }
    }

    fun setOnDateSelectedListener(dateSelectedListener: OnDateSelectedListener) {
        this.onDateSelectedListener = dateSelectedListener
    }

    /**
     * 每周第一天属于周几
     */
    fun firstDayTypeOfWeek():Int{
        // Read from the wrapped calendar's own attributes rather than this view's.
        return calendar.attrs.firstDayOfWeek
    }


}
