/*
 * Binds each option string to the tv_option text of one item_bottom_option row.
 */
package com.lanletro.baselibrary.widgets

import com.lanletro.baselibrary.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BottomOptionsAdapter(options: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bottom_option, options) {
    override fun convert(holder: BaseViewHolder, item: String?) {
        holder.setText(R.id.tv_option, item)
    }
}
