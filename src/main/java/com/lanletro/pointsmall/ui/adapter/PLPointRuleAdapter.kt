/*
 * Binds a rule row's name and count, and stripes rows by layoutPosition parity: even positions get
 * the white background and odd ones the f9f8f8 background.
 */
package com.lanletro.pointsmall.ui.adapter

import android.widget.LinearLayout
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.RuleItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PLPointRuleAdapter(data: MutableList<RuleItemData>) : BaseQuickAdapter<RuleItemData, BaseViewHolder>(R.layout.item_pl_rule, data) {


    override fun convert(helper: BaseViewHolder, item: RuleItemData?) {
        if (null != item) {
            helper.setText(R.id.tvPLRuleName, item.TYPYNAME).setText(R.id.tvPLRuleCount, item.NUMBER.toString())
        }
        // The background is applied even when the item is null, so striping still holds on that
        // row.
        val rootView: LinearLayout = helper.getView<LinearLayout>(R.id.llPLRuleRootView)
        rootView.setBackgroundResource(if (helper.layoutPosition % 2 == 0) R.drawable.shape_white_solid_da_stroke_blr_bg else R.drawable.shape_f9f8f8_solid_da_stroke_blr_bg)
    }
}
