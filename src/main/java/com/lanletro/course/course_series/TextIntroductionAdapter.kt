/*
 * Binds a list of TextIntroDetail items to a single TextView layout. Each item is styled by its
 * isTitle flag: titles are larger and black, and body lines are smaller, grey and indented.
 */
package com.lanletro.course.course_series

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.course.R
import com.lanletro.course.TextIntroDetail
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 文字介绍列表，标题与正文使用不同的字号、颜色和缩进
 */
class TextIntroductionAdapter(data: MutableList<TextIntroDetail>):
    BaseQuickAdapter<TextIntroDetail, BaseViewHolder>(
        R.layout.item_text_intorduct, data){

    override fun convert(viewHolder: BaseViewHolder, item: TextIntroDetail?) {
        // A null item leaves the recycled row exactly as it was.
        item?.let {
            val content = viewHolder.getView<TextView>(R.id.tv_introduction)
            if(it.isTitle){
                val titleParams = content.layoutParams as RecyclerView.LayoutParams
                titleParams.marginStart = 0
                content.layoutParams = titleParams
                content.text = it.content
                content.setTextSize(18f)
                content.setTextColor(ColorUtils.getColor(R.color.common_text_black_color))
            }else{
                // The cast assumes the TextView is the row's root view, whose parent is the
                // RecyclerView.
                val layoutParams = content.layoutParams as RecyclerView.LayoutParams
                // marginStart is in raw pixels, so the indent's on-screen size depends on screen
                // density.
                layoutParams.marginStart = 50
                content.text = it.content
                content.setTextSize(16f)
                content.setTextColor(ColorUtils.getColor(R.color.common_text_grey_color))
                // Assigning the params back makes the view lay out again with the new margin.
                content.layoutParams = layoutParams

            }
        }
    }
}
