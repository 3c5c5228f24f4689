/*
 * Binds finished-homework entries to rows. An entry without a MONGOID shows its file name and
 * hides the time view; otherwise it shows the MONGOID and its WCTIME. Both branches register
 * cancel and delete as child-click targets, so those taps go to the adapter's item-child click
 * listener.
 */
package com.lanletro.signed.socialhomework

import com.lanletro.signed.AbroadFinishHomeworkBean
import com.lanletro.signed.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FinishHomeworkAdapter(data: List<AbroadFinishHomeworkBean>,private val isAbroad: Boolean) :
    BaseQuickAdapter<AbroadFinishHomeworkBean, BaseViewHolder>(R.layout.item_coursecorrect_list, data) {
    override fun convert(helper: BaseViewHolder, item: AbroadFinishHomeworkBean?) {
        item?.let {
            // setVisible with false only makes delete invisible, so its space stays taken when
            // isAbroad is set, while setGone with false removes the time view from layout.
            if (item?.MONGOID.isNullOrEmpty()){
                helper.setText(R.id.txt_PGID,it?.fileName)
                    .setVisible(R.id.txt_delete, !isAbroad)
                    .setGone(R.id.txt_PGTIME,false)
                    .addOnClickListener(R.id.txt_cancel)
                    .addOnClickListener(R.id.txt_delete)
            }else{
                helper.setText(R.id.txt_PGID,it?.MONGOID)
                    .setVisible(R.id.txt_delete, !isAbroad)
                    .setGone(R.id.txt_PGTIME,true)
                    .setText(R.id.txt_PGTIME,it?.WCTIME)
                    .addOnClickListener(R.id.txt_cancel)
                    .addOnClickListener(R.id.txt_delete)
            }
        }

    }

}
