/*
 * Lists Homework entries with their NAME and FINISH_TIME, each with a join control.
 */
package com.lanletro.vip.ui.adapter

import com.lanletro.vip.R
import com.lanletro.vip.bean.Homework
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyHomeworkAdapter(data:MutableList<Homework>) :
    BaseQuickAdapter<Homework, BaseViewHolder>(R.layout.item_homework, data) {

    override fun convert(holder: BaseViewHolder, item: Homework?) {
        item?.let {
            holder.setText(R.id.tvTitle, it.NAME)
            holder.setText(R.id.tvDate, it.FINISH_TIME)
            // Taps on tvJoin reach the adapter's item-child click listener with this row's
            // position.
            holder.addOnClickListener(R.id.tvJoin)
        }

    }
}
