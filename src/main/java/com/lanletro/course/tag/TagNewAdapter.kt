/*
 * Shows each PhaseTagChildBean's name in an item_tag_new_abroad row, with no selection styling and
 * no child-click registration.
 */
package com.lanletro.course.tag

import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TagNewAdapter(data: List<PhaseTagChildBean>?)
    : BaseQuickAdapter<PhaseTagChildBean, BaseViewHolder>(R.layout.item_tag_new_abroad, data) {
    /**
     * A null item returns early, so only non-null items get their name bound.
     */
    override fun convert(helper: BaseViewHolder, item: PhaseTagChildBean?) {
        val tag = item ?: return
        helper.setText(R.id.tv_tag_new_name, tag.name)
    }
}
