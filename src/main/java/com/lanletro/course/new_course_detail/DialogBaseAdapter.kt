/*
 * Lists playback items in a dialog, one row per PlayBackBean, using a fixed item layout.
 */
package com.lanletro.course.new_course_detail

import android.content.Context
import com.lanletro.course.PlayBackBean
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DialogBaseAdapter(val context: Context, data: List<PlayBackBean>) :
    BaseQuickAdapter<PlayBackBean, BaseViewHolder>(
        R.layout.dialog_coursedel_item,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: PlayBackBean) {
        // The number comes from the holder's adapter position, so the first row reads "1." and
        // numbering follows list order.
        helper.setText(R.id.tv_course_title, item.TITLE)
            .setText(R.id.tv_num, helper.adapterPosition.plus(1).toString() + ".")
    }
}
