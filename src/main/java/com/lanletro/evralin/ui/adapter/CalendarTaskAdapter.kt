/*
 * Binds learning-calendar tasks into rows whose layout, week or month, is chosen once in the
 * constructor from the CalendarType. Each row gets a title and a description, shows or hides the
 * time block, and picks a trailing icon by task kind. The kinds are live, classroom (CLASSROOM_ID
 * above zero) and homework. The time zone captured at construction is passed to isLiveEnd2, so an
 * ended live shows the playback icon.
 */
package com.lanletro.evralin.ui.adapter

import android.widget.TextView

import com.lanletro.baselibrary.commenopen.TimeZoneUtile
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarType
import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendarBean
import com.lanletro.evralin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CalendarTaskAdapter constructor(
    type: CalendarType,
    calendarTaskList: List<LearningCalendarBean>
) :
    BaseQuickAdapter<LearningCalendarBean, BaseViewHolder>(
        if (type == CalendarType.WEEK)
            R.layout.item_week_calendar_task
        else R.layout.item_month_calendar_task, calendarTaskList
    ) {
    /**
     * init overwrites this with TimeZoneUtile.getCurrentTimeZone(). The zone is therefore read
     * once per adapter, and a later change does not reach rows bound by an existing adapter.
     */
    private var timeZone: String = "GMT+08:00"

    init {
        timeZone = TimeZoneUtile.getCurrentTimeZone()
    }

    override fun convert(holder: BaseViewHolder, item: LearningCalendarBean?) {
        item?.run {
            holder.setText(R.id.tv_task_title, TASK_NAME)
            holder.setText(R.id.tv_lesson_title, TASK_DESC ?: "")
            // In this BaseViewHolder, setGone(id, true) keeps the view visible and false makes it
            // GONE. So the description line appears only for live tasks, and the same flag drives
            // the time block below.
            holder.setGone(R.id.tv_lesson_title, isLive())
            // Starts as the live icon, and later branches overwrite it.
            var iconLiveTask = R.drawable.icon_live_task
            if (isLive()) {
                // 直播
                holder.setGone(R.id.ll_time, true)
                holder.setGone(R.id.view_line, true)
                holder.setText(R.id.tv_start_time, START_DATE ?: "")
                holder.setText(R.id.tv_end_time, END_DATE ?: "")
                if (isTeacherAnchor()) {
                    iconLiveTask = R.drawable.broadcast
                }
                // This check runs after the anchor check, so the last assignment wins. A
                // teacher-anchored live that has ended, or any Tencent VOD, gets playitback rather
                // than broadcast.
                if (isLiveEnd2(timeZone) || isTencentVod()) {
                    iconLiveTask = R.drawable.playitback
                }
            } else {
                // 非直播
                if (CLASSROOM_ID != null && CLASSROOM_ID!! > 0) {
                    // 课堂
                    iconLiveTask = R.drawable.zixishi
                    // A classroom task hides its time block only when both dates are empty. If
                    // just one date is present, the block shows and the missing side renders as
                    // empty text.
                    if (START_DATE.isNullOrEmpty() && END_DATE.isNullOrEmpty()) {
                        holder.setGone(R.id.ll_time, false)
                        holder.setGone(R.id.view_line, false)
                    } else {
                        holder.setGone(R.id.ll_time, true)
                        holder.setGone(R.id.view_line, true)
                        holder.setText(R.id.tv_start_time, START_DATE ?: "")
                        holder.setText(R.id.tv_end_time, END_DATE ?: "")
                    }
                } else {
                    // 作业
                    holder.setGone(R.id.ll_time, false)
                    holder.setGone(R.id.view_line, false)
                    iconLiveTask = R.drawable.icon_homework_task
                }
            }
            // The chosen icon goes in the end (right) slot of the title, and the left, top and
            // bottom slots are cleared.
            holder.getView<TextView>(R.id.tv_task_title)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, iconLiveTask, 0)
        }
    }
}
