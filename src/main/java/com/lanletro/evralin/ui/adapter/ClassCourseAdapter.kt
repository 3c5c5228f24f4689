/*
 * Binds ClassCourseBean entries into course cards. Each card shows NAME, progress as
 * PROGRESS_NOW/PROGRESS (for example 3/10), the teacher name with a fixed fallback when TEA_NAME
 * is null or empty, and a description line.
 */
package com.lanletro.evralin.ui.adapter

import com.lanletro.evralin.R
import com.lanletro.evralin.bean.ClassCourseBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ClassCourseAdapter(list: List<ClassCourseBean>) :
    BaseQuickAdapter<ClassCourseBean, BaseViewHolder>(R.layout.item_learn_course, list) {

    override fun convert(helper: BaseViewHolder, item: ClassCourseBean?) {
        item?.run {
            helper.setText(R.id.tv_course_title, NAME)
            helper.setText(R.id.tv_progress, "${PROGRESS_NOW}/${PROGRESS}")
            helper.setText(R.id.tv_teacher1, if (TEA_NAME.isNullOrEmpty()) "考试规划师" else TEA_NAME)
            // A non-empty AFM_13 wins and is shown after a fixed prefix. Otherwise AFM_12 is
            // shown, or empty text when that is null.
            helper.setText(
                R.id.tv_desc,
                if (AFM_13.isNullOrEmpty()) (AFM_12 ?: "") else "最近直播：${AFM_13}"
            )
        }
    }
}
