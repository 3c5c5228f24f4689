/*
 * Shows PhaseTagChildBean items as selectable chips; a nullable is_select flag decides each chip's
 * style, and clearAllSelected resets the list the adapter displays.
 */
package com.lanletro.course.tag

import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.R
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TagDirectionNewSubAdapter(private val mTagList: List<PhaseTagChildBean>)
    : BaseQuickAdapter<PhaseTagChildBean, BaseViewHolder>(R.layout.item_tag_selectable, mTagList) {
    /**
     * Text comes from name, and taps on tv_tag_name are reported as child clicks.
     */
    override fun convert(helper: BaseViewHolder, item: PhaseTagChildBean?) {
        val tag = item ?: return
        helper.setText(R.id.tv_tag_name, tag.name).addOnClickListener(R.id.tv_tag_name)
        // is_select can be null, so the comparison with true treats null as not selected.
        if (tag.is_select == true) {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.selected_tag_bg)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.red_text_color))
        } else {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.un_selected_tag_bg_1)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.normal_text_color))
        }
    }

    /**
     * Sets false on every item, replacing null as well, then redraws all rows.
     */
    fun clearAllSelected() {
        mTagList.forEach { it.is_select = false }
        notifyDataSetChanged()
    }

}
