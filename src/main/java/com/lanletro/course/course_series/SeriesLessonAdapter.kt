/*
 * Binds each lesson to a row with a title, a time, and a live or replay label whose color matches
 * the label.
 */
package com.lanletro.course.course_series

import android.content.Context
import androidx.core.content.ContextCompat
import com.lanletro.course.R
import com.lanletro.course.SeriesLessonBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SeriesLessonAdapter(private val context: Context, data: List<SeriesLessonBean>) :
    BaseQuickAdapter<SeriesLessonBean, BaseViewHolder>(R.layout.item_series_lesson, data) {

    override fun convert(helper: BaseViewHolder, item: SeriesLessonBean?) {
        // The title falls back to NAME when NAME1 is null, and the date falls back to CLASS_TIME
        // when TASK_TIME is null.
        helper.setText(R.id.tv_lesson_title, item?.NAME1 ?: item?.NAME)
        helper.setText(R.id.tv_lesson_date, item?.TASK_TIME ?: item?.CLASS_TIME)

        // A null item or a missing flag counts as not ended, so the row shows the live label in
        // the orange color.
        val isLiveEnd = item?.isLiveEnd ?: false
        helper.setText(R.id.tv_lesson_status, if (isLiveEnd) "回放" else "直播")
        helper.setTextColor(
            R.id.tv_lesson_status,
            ContextCompat.getColor(
                context, if (isLiveEnd) R.color.common_text_sub_color else R.color.common_text_orange_color
            )
        )
    }
}
