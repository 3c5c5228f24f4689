/*
 * Binds each `GradeBean` to a row that shows its `name`, reusing the country row layout, and
 * shades the row when `isChecked` is true. Taps on the name view are registered as child clicks,
 * so a listener set on the adapter decides how selection changes.
 */
package com.lanletro.usercenter.ui.activity

import android.content.Context
import android.widget.TextView
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.GradeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CradeAdapter(val context: Context, tagList: List<GradeBean>) :
    BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_activity_country, tagList) {

    /**
     * 全部标签
     */
    private val mTagList: List<GradeBean> = tagList

    override fun convert(helper: BaseViewHolder, item: GradeBean?) {
        if (item == null) return
        helper.setText(R.id.tv_name, item.name).addOnClickListener(R.id.tv_name)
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
     * Resets every flag and redraws, which leaves no row shaded.
     */
    fun clearAllSelected() {
        mTagList.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }
}
