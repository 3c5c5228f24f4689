/*
 * Shows study-goal tags as selectable chips; each tag's is_select flag picks its look, and the
 * list passed in is the one the adapter displays and clearAllSelected resets.
 */
package com.lanletro.course.tag

import com.lanletro.course.R
import com.lanletro.course.StudyGoalTag
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  标签页 留学目标标签-可选择
 */
class StudyGoalTagDirectionAdapter(private val mTagList: List<StudyGoalTag>) :
        BaseQuickAdapter<StudyGoalTag, BaseViewHolder>(R.layout.item_tag_selectable, mTagList) {

    /**
     * Sets the text from TARGET_NAME and reports taps on tv_tag_name through the child-click
     * listener. Both branches set background and colour, so a recycled row never keeps the old
     * style.
     */
    override fun convert(helper: BaseViewHolder, item: StudyGoalTag?) {
        val tag = item ?: return
        helper.setText(R.id.tv_tag_name, tag.TARGET_NAME).addOnClickListener(R.id.tv_tag_name)
        if (tag.is_select) {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.selected_tag_bg_education)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.red_text_color))
        } else {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.unselected_tag_bg_education)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.bg_recommend_five))
        }
    }

    /**
     * Mutates the items in place, then redraws every row so none stays highlighted.
     */
    fun clearAllSelected() {
        mTagList.forEach { it.is_select = false }
        notifyDataSetChanged()
    }
}
