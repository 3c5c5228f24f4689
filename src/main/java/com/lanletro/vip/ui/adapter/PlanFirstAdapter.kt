/*
 * Draws PlanFirst items as a vertical timeline in item_trace rows, hiding the connector above the
 * first row and showing a date only when PLAN_DATE is non-empty.
 */
package com.lanletro.vip.ui.adapter

import android.view.View
import android.widget.TextView
import com.lanletro.vip.R
import com.lanletro.vip.bean.PlanFirst
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PlanFirstAdapter(data:MutableList<PlanFirst>) :
    BaseQuickAdapter<PlanFirst, BaseViewHolder>(R.layout.item_trace, data) {


    override fun convert(holder: BaseViewHolder, item: PlanFirst?) {
        item?.let {
            //判断是否最上 最上将线隐藏
            if (holder.adapterPosition==0){
                holder.getView<TextView>(R.id.tvTopLine).visibility=View.INVISIBLE
            }else{
                holder.getView<TextView>(R.id.tvTopLine).visibility=View.VISIBLE
            }
            //只有计划一级节点 显示时间
            if(it.PLAN_DATE!=null&&it.PLAN_DATE.length>0){
                holder.getView<TextView>(R.id.tvDate).visibility=View.VISIBLE
                holder.setText(R.id.tvDate,it.PLAN_DATE)
            }else{
                holder.getView<TextView>(R.id.tvDate).visibility=View.GONE
            }

            holder.setText(R.id.tvTitle,it.PHASE_NAME)
            holder.setText(R.id.tvDescribe,it.REMARK)


        }

    }
}
