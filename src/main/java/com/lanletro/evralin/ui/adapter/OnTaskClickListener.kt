/*
 * Callback that LessonAdapter invokes with a task row's bean when tapped.
 */
package com.lanletro.evralin.ui.adapter

import com.lanletro.evralin.bean.CourseTaskBean

interface OnTaskClickListener {
    /**
     * 点击相应的任务
     * @param taskBean 课程任务
     */
    fun onTaskClick(taskBean: CourseTaskBean)

}
