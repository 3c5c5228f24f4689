/*
 * Binds one lesson row of a course outline: a date, a numbered title and a status tag. When isOne
 * is set, every row shows the adapter-wide title and parentPosition in bold 16sp black and acts as
 * a top-level entry. Otherwise each row shows its own name, numbered by its position. The status
 * tag is chosen from the item's start, end and live-code flags. Every branch sets the tag's text,
 * background and color, so a recycled row never keeps another row's tag.
 */
package com.lanletro.course.new_course_detail

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanletro.course.CourseCatalogue
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewCourseDetailLiveAdapter(
    private val context: Context,
    val title: String,
    var parentPosition: String,
    var isOne: Boolean,
    data: List<CourseCatalogue>
) : BaseQuickAdapter<CourseCatalogue, BaseViewHolder>(
    R.layout.item_new_course_detail_outline_sub, data
) {
    override fun convert(helper: BaseViewHolder, item: CourseCatalogue?) {
        helper.setText(R.id.tv_date, item?.STUDY_DATE)

        // The date is always shown and learn_info is always hidden, even when the item is null and
        // the date text is null.
        helper.setVisible(R.id.tv_date, true)
            .setVisible(R.id.learn_info, false)

        //一级菜单
        if (isOne) {
            val tv_title = helper.getView<TextView>(R.id.tv_title)
            tv_title.text = title
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tv_title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_black
                )
            )

            tv_title.typeface = Typeface.DEFAULT_BOLD

            val tv_num = helper.getView<TextView>(R.id.tv_num)
            // parentPosition is used as given, so "2" renders as "2."; no position arithmetic
            // happens in this mode.
            tv_num.setText(parentPosition + ".")
            tv_num.background = ContextCompat.getDrawable(context, R.color.transparent)
            tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tv_num.typeface = Typeface.DEFAULT_BOLD
            tv_num.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_black
                )
            )
        } else {
            val tv_title = helper.getView<TextView>(R.id.tv_title)
            tv_title.text = item?.NAME
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv_title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.evaluate_normal_text_color
                )
            )

            val tv_num = helper.getView<TextView>(R.id.tv_num)
            // Positions are zero-based, so the third row shows "3". Unlike the top-level mode, no
            // trailing dot is added.
            tv_num.text = helper.adapterPosition.plus(1).toString()
            tv_num.background = ContextCompat.getDrawable(context, R.drawable.bg_new_course_detail_b)
            tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tv_num.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.course_del_b
                )
            )
        }

        // A null item counts as not ended. It also fails the isStart2 check below, so it falls
        // through to the "直播" tag.
        var isEnd = item?.isLiveEnd2() ?: false

        // Precedence runs in this order. isStart2 wins over isLiveEnd2. Next, a live code other
        // than "0" gives "直播". Only a live code of "0" consults isLiveEnd. For example, isStart2
        // false, isLiveEnd2 false, live code "0" and isLiveEnd true yields "回放".
        if (item?.isStart2 == true) {//是否预约
            //课程预约是否开播
            if (item.remind == 1) {
                helper.setText(R.id.tv_lesson_status, "未开始")
            } else {
                helper.setText(R.id.tv_lesson_status, "预约")
            }
            helper.setBackgroundRes(R.id.tv_lesson_status, R.drawable.bg_new_course_detail_c)
                .setTextColor(
                    R.id.tv_lesson_status,
                    ContextCompat.getColor(context, R.color.course_del_c)
                )
        } else if (isEnd) {//课程预约是否结束
            helper.setText(R.id.tv_lesson_status, "回放")
                .setBackgroundRes(R.id.tv_lesson_status, R.drawable.bg_new_course_detail_d)
                .setTextColor(
                    R.id.tv_lesson_status,
                    ContextCompat.getColor(context, R.color.common_text_black_color)
                )
        } else {//课程否开播
            if (item == null || item.liveCode != "0") {
                helper.setText(R.id.tv_lesson_status, "直播")
                    .setBackgroundRes(R.id.tv_lesson_status, R.drawable.bg_new_course_detail_c)
                    .setTextColor(
                        R.id.tv_lesson_status,
                        ContextCompat.getColor(context, R.color.course_del_c)
                    )
            } else {
                //课程否有回放
                if (item.isLiveEnd()) {
                    helper.setText(R.id.tv_lesson_status, "回放")
                        .setBackgroundRes(R.id.tv_lesson_status, R.drawable.bg_new_course_detail_d)
                        .setTextColor(
                            R.id.tv_lesson_status,
                            ContextCompat.getColor(context, R.color.common_text_black_color)
                        )
                } else {
                    helper.setText(R.id.tv_lesson_status, "直播")
                        .setBackgroundRes(R.id.tv_lesson_status, R.drawable.bg_new_course_detail_c)
                        .setTextColor(
                            R.id.tv_lesson_status,
                            ContextCompat.getColor(context, R.color.course_del_c)
                        )
                }
            }
        }
    }
}
