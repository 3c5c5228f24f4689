/*
 * Binds SPCourseModel items into the same item_course_careerplan layout as
 * CareerPlanCourseAdapter. The difference is that the price row is never shown here. Unbought
 * courses always show the button row, labelled for sign-up when free and for viewing details
 * otherwise. Joined courses show only the joined label. The host gets tv_free_join taps through
 * the child click listener and calls updateJoinStatus after sign-up.
 */
package com.lanletro.course.career_plan_fragment

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanletro.course.R
import com.lanletro.course.SPCourseModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CareerPlanCourseNewAdapter(private val context: Context?, data: MutableList<SPCourseModel>) :
    BaseQuickAdapter<SPCourseModel, BaseViewHolder>(R.layout.item_course_careerplan, data) {

    override fun convert(helper: BaseViewHolder, item: SPCourseModel?) {
        item?.let {
            helper.setText(R.id.tv_course_title, item.PRODUCT_NAME)
            helper.setText(R.id.tv_data, item.SHOW_1)
            helper.setText(R.id.tv_teacher_name, item.SHOW_2?:"考试规划师")
            helper.addOnClickListener(R.id.tv_free_join)

            if (item.IF_BUY == 1) {
                helper.getView<TextView>(R.id.tv_already_buy).visibility = View.VISIBLE
                helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
            } else {
                // Free means NOW_PRICE is exactly "0.00". Both branches reuse tv_free_join with
                // different text, so the click handler gets the same view id either way and must
                // check the item to tell them apart.
                if (item.NOW_PRICE == "0.00") {
                    helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.VISIBLE
                    helper.setText(R.id.tv_free_join, "课程报名")
                } else {
                    helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.VISIBLE
                    helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
                    helper.setText(R.id.tv_free_join, "查看详情")
                }
            }
        }
    }

    /**
     * Sets IF_BUY to 1 so the next bind of this row shows only the joined label. The position must
     * be a valid index into data.
     */
    fun updateJoinStatus(position: Int) {
        data[position].IF_BUY = 1
        notifyItemChanged(position)
    }
}
