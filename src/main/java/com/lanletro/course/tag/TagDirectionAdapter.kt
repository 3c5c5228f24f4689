/*
 * Shows direction tags as selectable chips using the isSelected flag on each DirectionTag, and
 * clearAllSelected resets the same list the adapter displays.
 */
package com.lanletro.course.tag

import com.lanletro.course.DirectionTag
import com.lanletro.course.R
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  标签页方向标签-可选择
 */
class TagDirectionAdapter(private val mTagList: List<DirectionTag>) :
        BaseQuickAdapter<DirectionTag, BaseViewHolder>(R.layout.item_tag_selectable, mTagList) {
    /**
     * Sets the text from NAME and reports taps on tv_tag_name as child clicks. Selection picks
     * selected_tag_bg or un_selected_tag_bg_1 and the matching text colour.
     */
    override fun convert(helper: BaseViewHolder, item: DirectionTag?) {
        val tag = item ?: return
        helper.setText(R.id.tv_tag_name, tag.NAME).addOnClickListener(R.id.tv_tag_name)
        if (tag.isSelected) {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.selected_tag_bg)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.red_text_color))
        } else {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.un_selected_tag_bg_1)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.normal_text_color))
        }
    }

    /**
     * Clears every flag in the shared list, then redraws all rows.
     */
    fun clearAllSelected() {
        mTagList.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }
}
