/*
 * Binds one-on-one course entries from learning-calendar beans, showing TASK_NAME, classTime and
 * the teacher, with a fixed fallback when TASK_DESC is null. Clicks on the playback and live
 * buttons are registered so the adapter's child-click listener receives them by view id. The
 * visibility of those two buttons is decided per row from the live state and VOD_URL.
 */
package com.lanletro.evralin.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.widgets.learning_calendar.LearningCalendarBean
import com.lanletro.evralin.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class Course1on1Adapter(data: List<LearningCalendarBean>) :
    BaseQuickAdapter<LearningCalendarBean, BaseViewHolder>(R.layout.item_1on1_course, data) {
    override fun convert(helper: BaseViewHolder, item: LearningCalendarBean?) {
        item?.run {
            helper.setText(R.id.tv_course_title, TASK_NAME)
            helper.setText(R.id.tv_data, classTime)
            // setText returns the holder, which lets the two click registrations chain onto it.
            helper.setText(R.id.tv_teacher_name, TASK_DESC ?: "考试规划师")
                .addOnClickListener(R.id.btnPlayback)
                .addOnClickListener(R.id.btnLive)
            val tvPlayback = helper.getView<TextView>(R.id.btnPlayback)
            val ivLive = helper.getView<ImageView>(R.id.btnLive)
            // 直播结束或者是腾讯云点播
            if (isLiveEnd() || isTencentVod()) {
                ivLive.visibility = View.GONE
                if (VOD_URL.isNullOrEmpty()) {
                    tvPlayback.visibility = View.GONE
                } else {
                    tvPlayback.visibility = View.VISIBLE
                }
            } else {
                ivLive.visibility = View.VISIBLE
                tvPlayback.visibility = View.GONE
            }
            // The live button image is loaded through Glide on every bind, with the request tied
            // to mContext.
            Glide.with(mContext).load(R.drawable.btn_live).into(ivLive)
        }
    }
}
