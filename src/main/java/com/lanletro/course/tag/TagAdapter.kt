/*
 * Shows one group of education-stage tags as selectable chips. A stage whose name equals mTagName
 * is marked selected while it is bound, so a stored choice appears highlighted.
 */
package com.lanletro.course.tag

import com.lanletro.course.R
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *  标签页学历标签
 */
class TagAdapter(data: List<TagBean.DataBean.SubListBean>, val mTagName: String) :
        BaseQuickAdapter<TagBean.DataBean.SubListBean, BaseViewHolder>(R.layout.item_tag_education_selectable, data) {

    /**
     * A null item returns before any binding.
     */
    override fun convert(helper: BaseViewHolder, item: TagBean.DataBean.SubListBean?) {
        val tag = item ?: return
        helper.setText(R.id.tv_tag_name, tag.stage).addOnClickListener(R.id.tv_tag_name)
        // Once set here, isSelected stays true on the bean; an empty mTagName never selects
        // anything.
        if (mTagName.isNotEmpty() && tag.stage == mTagName) {
            tag.isSelected = true
        }
        // Both branches set background and text colour, so a recycled row is always restyled.
        if (tag.isSelected) {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.selected_tag_bg_education)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.red_text_color))
        } else {
            helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.unselected_tag_bg_education)
            helper.setTextColor(R.id.tv_tag_name, ColorUtils.getColor(R.color.bg_recommend_five))
        }
    }
}
