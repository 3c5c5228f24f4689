/*
 * Shows three WheelView columns for year, month and day inside a LinearLayout and keeps the chosen
 * values in the year, month and day fields as the wheels report selections. Year or month changes
 * go through checkDay, which rebuilds the day column when the month length changes and clamps the
 * day. showDataDialog inflates a separate DatePickerView into a bottom dialog and presets it with
 * setDate. On confirm it reports that picker's fields to the listener held in the companion
 * object, so one listener is shared by every instance and must be set with setSelectedListener
 * before confirm is tapped.
 */
package com.lanletro.usercenter.ui.widget

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.lanletro.usercenter.R
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView

/**
 *
 * 视图中添加DatePickerView
 *
 * ......
 *      <com.lanletro.usercenter.ui.widget.DatePickerView
        android:layout_width="match_parent"
        android:layout_height="200dp"/>
 * ......
 *
 * 最后获取 YEAR & MONTH & DAY : getSelectDate
 *
 * 日期选择对话框以及重要的接口回调 ： showDataDialog
 *
 */
class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val yearList: MutableList<Int> = ArrayList()//年集合
    private val monthList: MutableList<Int> = ArrayList()//月集合
    /**
     * Replaced rather than mutated when the month length changes, so checkDay can compare its size
     * to the new day count.
     */
    private var dayList: MutableList<Int> = ArrayList()//日集合
    /**
     * Defaults to YEAR_MIN, with month and day 1, matching the first entry of each list.
     */
    private var year: Int = YEAR_MIN
    private var month: Int = 1
    private var day: Int = 1
    private lateinit var wheelYear: WheelView
    private lateinit var wheelMonth: WheelView
    private lateinit var wheelDay: WheelView
    private lateinit var yearAdapter: ArrayWheelAdapter
    private lateinit var monthAdapter: ArrayWheelAdapter
    private lateinit var dayAdapter: ArrayWheelAdapter

    init {
        // initView must run first because init reads the lateinit wheels it assigns.
        initView()
        init()
    }

    private fun init() {
        //初始化集合数据
        for (i in YEAR_MIN..YEAR_MAX) {
            yearList.add(i)
        }
        for (i in 1..12) {
            monthList.add(i)
        }
        for (i in 1..31) {
            dayList.add(i)
        }
        wheelYear.setCyclic(false)
        wheelMonth.setCyclic(false)
        wheelDay.setCyclic(false)
        yearAdapter = ArrayWheelAdapter(yearList)
        monthAdapter = ArrayWheelAdapter(monthList)
        dayAdapter = ArrayWheelAdapter(dayList)
        //设置适配器
        wheelYear.adapter = yearAdapter
        wheelMonth.adapter = monthAdapter
        wheelDay.adapter = dayAdapter
        //选中监听
        wheelYear.setOnItemSelectedListener {
            // The wheel reports an index, so index 3 maps to YEAR_MIN + 3 = 2023.
            year = it + YEAR_MIN
            checkDay()
        }
        wheelMonth.setOnItemSelectedListener {
            month = it + 1
            checkDay()
        }
        wheelDay.setOnItemSelectedListener {
            day = it + 1
        }
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_date_picker, null)
        wheelDay = view.findViewById(R.id.wheelDay)
        wheelMonth = view.findViewById(R.id.wheelMonth)
        wheelYear = view.findViewById(R.id.wheelYear)
        addView(view)
    }

    /**
     * 重新计算日
     */
    private fun checkDay() {
        // Example: moving from January 31 to February 2021 gives maxDay 28 against a list of 31,
        // so the day list and adapter are rebuilt and day is clamped from 31 to 28 at index 27.
        val maxDay = calcDay(year, month)
        if (maxDay != dayList.size) {
            dayList = getDayList(maxDay)
            dayAdapter = ArrayWheelAdapter(dayList)
            wheelDay.adapter = dayAdapter
            // A day that still fits the new month is kept as is.
            if (day > maxDay) {
                day = maxDay
                wheelDay.currentItem = dayList.size - 1
            }
        }
    }

    /**
     * 设置日期
     * @param sYear
     * @param sMonth
     * @param sDay
     */
    private fun setDate(sYear: Int, sMonth: Int, sDay: Int) {
        // Any out-of-range part falls back to its first value, and the day is checked against the
        // already clamped year and month: setDate(2021, 2, 29) yields 2021-2-1 because February
        // 2021 has 28 days.
        val setYear = if (sYear > YEAR_MAX || sYear < YEAR_MIN) YEAR_MIN else sYear
        val setMonth = if (sMonth > 12 || sMonth < 1) 1 else sMonth
        val setDay = if (sDay > calcDay(setYear, setMonth) || sDay < 1) 1 else sDay
        year = setYear
        month = setMonth
        day = setDay
        checkDay()
        wheelYear.currentItem = setYear - YEAR_MIN
        wheelMonth.currentItem = setMonth - 1
        wheelDay.currentItem = setDay - 1
    }

    private fun getSelected(): String {
        // Numbers are not zero-padded, so March 5 2020 gives "2020-3-5".
        return "$year-$month-$day"
    }

    fun getSelectDate(): IntArray {
        // Returns the fields as last set by the wheels or setDate, in year, month, day order.
        return intArrayOf(year, month, day)
    }


    private fun getDayList(days: Int): MutableList<Int> {
        val list: MutableList<Int> = ArrayList()
        for (i in 1..days) {
            list.add(i)
        }
        return list
    }

    /**
     * 计算day
     * @param year
     * @param month
     * @return
     */
    private fun calcDay(year: Int, month: Int): Int {
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            2 -> {
                // Gregorian rule: 2024 gives 29, while a century year such as 2100 gives 28 unless
                // it is divisible by 400.
                if (year % 400 == 0 || year % 100 != 0 && year % 4 == 0) {
                    29
                } else {
                    28
                }
            }
            4, 6, 9, 11 -> 30
            else -> 0
        }
    }

    /**
     * Wraps an Int list for WheelView and keeps a reference to that list, so a new adapter is
     * needed whenever dayList is replaced.
     */
    inner class ArrayWheelAdapter(private val mOptions: List<Int>) : WheelAdapter<Any> {

        override fun getItemsCount(): Int {
            return mOptions.size
        }

        override fun getItem(index: Int): Any {
            return mOptions[index]
        }

        override fun indexOf(o: Any?): Int {
            return mOptions.size
        }

    }

    /**
     * 弹框选择日期
     * @param context 上下文
     * @param mYear 年
     * @param mMonth 月
     * @param mDay 日
     */
    fun showDataDialog(context: Context, mYear: Int, mMonth: Int, mDay: Int) {
        val dialog = Dialog(context, R.style.BottomDialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_data_picker_view, null)
        // The dialog uses its own picker instance, so the values it reports are independent of
        // this view's selection.
        val datePicker = view.findViewById<DatePickerView>(R.id.datePicker)
        datePicker.setDate(mYear, mMonth, mDay)
        val btnSure = view.findViewById<TextView>(R.id.btnSure)
        val btnCancel = view.findViewById<TextView>(R.id.btnCancel)
        btnSure.setOnClickListener {
            mListener.onSelectedDate(datePicker.year, datePicker.month, datePicker.day, datePicker.getSelected())
            dialog.dismiss()
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        // The layout params are read after setContentView, once the view sits in the dialog
        // window, and are widened to the full screen width.
        val layoutParams = view.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        view.layoutParams = layoutParams
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.BottomDialog_Animation)
        dialog.show()
    }


    /**
     * 设置日期选中的监听
     */
    fun setSelectedListener(listener: OnSelectedListener) {
        // Stored in the companion object, so the last listener set applies to dialogs opened from
        // any DatePickerView.
        mListener = listener
    }

    interface OnSelectedListener {
        fun onSelectedDate(year: Int, month: Int, days: Int, strSelected: String)
    }

    companion object {
        private const val YEAR_MIN = 2020
        private const val YEAR_MAX = 2030
        lateinit var mListener: OnSelectedListener
    }
}
