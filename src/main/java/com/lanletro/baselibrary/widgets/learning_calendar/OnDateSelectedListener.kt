/*
 * Callback that receives the picked date, the first and last dates of the visible month or week
 * page, and whether that page is new.
 */
package com.lanletro.baselibrary.widgets.learning_calendar

import org.joda.time.LocalDate

interface OnDateSelectedListener {
    /**
     * 返回当前选中的日期
     * @param selectedDate 当前选择的日期
     * @param pageStartDate 当前页面起始日期  （日历：某个月的第一天；周历：这周的第一天）
     * @param pageEndDate 当前页面结束日期    （日历：某个月的最后一天；周历：这周的最后一天）
     * @param isNewPage 是否是新页面
     */
    fun onDateSelected(selectedDate: LocalDate, pageStartDate: LocalDate, pageEndDate: LocalDate, isNewPage: Boolean)
}
