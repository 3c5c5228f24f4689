/*
 * Binds the bundle's CourseItem rows to the item layout, showing only each item's NAME in the
 * title view; null items are skipped, leaving the holder as it was.
 */
package com.lanletro.course.course_meal

import android.content.Context

import com.lanletro.course.CourseItem
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CourseMealAdapter(private val context: Context?, data: MutableList<CourseItem>) :
    BaseQuickAdapter<CourseItem, BaseViewHolder>(R.layout.item_course_meal, data) {
    override fun convert(helper: BaseViewHolder, item: CourseItem?) {
        if (item != null) {
            helper.setText(R.id.tv_course_title, item.NAME)
        }
    }

}
