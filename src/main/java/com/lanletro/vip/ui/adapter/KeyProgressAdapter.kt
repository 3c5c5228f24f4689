/*
 * Renders KeyProgress phases as rows whose dot background shows each phase's IS_FINISH state, with
 * the phase name as the title.
 */
package com.lanletro.vip.ui.adapter

import com.lanletro.vip.R
import com.lanletro.vip.bean.KeyProgress
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KeyProgressAdapter(data:MutableList<KeyProgress>) :
    BaseQuickAdapter<KeyProgress, BaseViewHolder>(R.layout.item_key, data) {

    override fun convert(holder: BaseViewHolder, item: KeyProgress?) {
        item?.let {
            // IS_FINISH values other than 0, 1 or 2 match no branch, so the dot keeps the
            // background the recycled row last had.
            when(it.IS_FINISH){
                0->{
                    //未完成
                    holder.setBackgroundRes(R.id.tvDot,R.drawable.dot_normal)
                }
                1->{
                    //已完成
                    holder.setBackgroundRes(R.id.tvDot,R.drawable.dot_finish)
                }
                2->{
                    //当前进程
                    holder.setBackgroundRes(R.id.tvDot,R.drawable.dot_curr)
                }
            }
            holder.setText(R.id.tvTitle, it.PHASE_NAME)

        }

    }
}
