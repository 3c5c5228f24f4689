/*
 * Binds SPCourseModel items into career plan course rows that share the item_course_careerplan
 * layout. Each row shows exactly one of three states: a joined label, a free sign-up button or a
 * price. Taps on tv_free_join reach the host through the child click listener. After sign-up the
 * host calls updateJoinStatus to switch that row to the joined state.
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

class CareerPlanCourseAdapter(private val context: Context?, data: MutableList<SPCourseModel>) :
    BaseQuickAdapter<SPCourseModel, BaseViewHolder>(R.layout.item_course_careerplan, data) {

    override fun convert(helper: BaseViewHolder, item: SPCourseModel?) {
        item?.let {
            helper.setText(R.id.tv_course_title, item.PRODUCT_NAME)
            helper.setText(R.id.tv_data, item.SHOW_1)
            helper.setText(R.id.tv_teacher_name, item.SHOW_2?:"考试规划师")
            helper.addOnClickListener(R.id.tv_free_join)

            // The joined state wins over price. A row with IF_BUY equal to 1 hides both the button
            // and the price, whatever NOW_PRICE holds.
            if (item.IF_BUY == 1) {
                helper.getView<TextView>(R.id.tv_already_buy).visibility = View.VISIBLE
                helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
            } else {
                // Only the exact string "0.00" counts as free. Any other value, such as "0" or
                // "12.50", takes the priced branch, shown as "¥12.50".
                if (item.NOW_PRICE == "0.00") {
                    helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tv_price).text = "¥" + item.NOW_PRICE
                }
            }
        }
    }

    /**
     * Marks the item at this position as bought and redraws only that row. The position must be a
     * valid index into data.
     */
    fun updateJoinStatus(position: Int) {
        data[position].IF_BUY = 1
        notifyItemChanged(position)
    }
}
