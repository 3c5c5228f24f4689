/*
 * Binds each `CountryBean` to a row that shows its `PT_NAME`, shading the row when `isChecked` is
 * true and making it transparent otherwise. Taps on the name view are registered as child clicks,
 * so they reach the activity's item-child listener rather than an item click listener.
 */
package com.lanletro.usercenter.ui.activity

import android.content.Context
import android.widget.TextView
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.CountryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CountryAdapter(val context: Context, tagList: List<CountryBean>) :
    BaseQuickAdapter<CountryBean, BaseViewHolder>(R.layout.item_activity_country, tagList) {

    /**
     * 全部标签
     */
    private val mTagList: List<CountryBean> = tagList

    override fun convert(helper: BaseViewHolder, item: CountryBean?) {
        if (item == null) return
        helper.setText(R.id.tv_name, item.PT_NAME).addOnClickListener(R.id.tv_name)
        val view = helper.getView<TextView>(R.id.tv_name)
        // Both branches set a color, because a recycled row view would otherwise keep the previous
        // row's background.
        if (item.isChecked) {
            view.setBackgroundColor(context.getColor(R.color.shadow_color))
        } else {
            view.setBackgroundColor(context.getColor(R.color.transparent))
        }
    }

    /**
     * Clears only the beans' flags; `CountryActivity`'s `selectedCountryList` is not emptied by
     * this.
     */
    fun clearAllSelected() {
        mTagList.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }
}
