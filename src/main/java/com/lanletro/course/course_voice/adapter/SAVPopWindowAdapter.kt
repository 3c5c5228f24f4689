/*
 * Binds course-type entries into menu rows that show the type name and its updated lecture count,
 * colouring checked entries; setItemBg moves the checked flag and redraws every row.
 */
package com.lanletro.course.course_voice.adapter

import android.graphics.Color

import com.lanletro.course.CourseTypeBean
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SAVPopWindowAdapter(data: List<CourseTypeBean>) : BaseQuickAdapter<CourseTypeBean, BaseViewHolder>(R.layout.study_abroad_voice_taglist_item, data) {
    override fun convert(helper: BaseViewHolder, item: CourseTypeBean) {
        helper.setText(R.id.tv_menu_item, "${item.COURSE_TYPE_NAME} (已更新${item.SUM}讲)")
        if (item.isChecked) {
            helper.setTextColor(R.id.tv_menu_item, Color.parseColor("#EA752E"))
        } else {
            helper.setTextColor(R.id.tv_menu_item, Color.parseColor("#333333"))
        }
    }

    fun setItemBg(position: Int) {
        // Leaves exactly one entry checked when position is in range; an out-of-range position
        // unchecks them all.
        data.forEachIndexed { index, bean -> bean.isChecked = index == position }
        notifyDataSetChanged()
    }
}
