/*
 * Binds each LiveCourseData row to an item showing its title, an optional type tag, its date and a
 * join button labelled by state, checking playback first, then playing, then waiting.
 */
package com.lanletro.course.live_course

import android.view.View
import android.widget.TextView
import com.lanletro.course.LiveCourseData
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveCourseAdapter(data: List<LiveCourseData>) : BaseQuickAdapter<LiveCourseData, BaseViewHolder>(R.layout.item_live_course,data) {
    override fun convert(helper: BaseViewHolder, item: LiveCourseData?) {
        item?.let {
            helper.setText(R.id.tv_course_title,it.COURSE_NAME)
            // Reset to hidden first because a recycled view may still show an earlier row's tag.
            helper.getView<TextView>(R.id.tv_course_tag).visibility=View.GONE
            it.PRODUCT_TYPE?.let { value ->
                helper.getView<TextView>(R.id.tv_course_tag).visibility=View.VISIBLE
                // Tags longer than 8 characters are cut; for example, a 10-character type shows
                // its first 8 characters plus an ellipsis.
                helper.setText(R.id.tv_course_tag, if (value.length > 8) "${value.subSequence(0, 8)}..." else value)

            }
            helper.setText(R.id.tv_data,"${it.COURSE_TIME?.subSequence(0,10)} ${it.LIVE_TIME}")

            val btnText = when {
                it.isPlayback -> "观看回放"
                it.isPlaying -> "正在直播"
                it.isWaiting -> "敬请期待"
                else -> ""
            }

            helper.setText(R.id.tvJoin,btnText)
            helper.addOnClickListener(R.id.tvJoin)

        }
    }
}
