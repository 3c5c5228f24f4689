/*
 * Binds project records into list rows, showing each row in one of three exclusive states: a
 * joined marker, a free-join button, or a price box. The hosting screen listens for clicks on the
 * join button, and after a successful join it calls updateJoinStatus to switch that one row to the
 * joined state.
 */
package com.lanletro.course.career_plan_project_detail

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanletro.course.ProjectDetailModel
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CareerPlanProjectAdapter(private val context: Context?,
                        data: List<ProjectDetailModel>) :
        BaseQuickAdapter<ProjectDetailModel, BaseViewHolder>(
                R.layout.item_course_careerplan, data) {

    /**
     * A null item leaves the recycled row as it was, so stale visibility from an earlier bind can
     * remain.
     */
    override fun convert(helper: BaseViewHolder, item: ProjectDetailModel?) {
        item?.apply {
            helper.setText(R.id.tv_course_title, PROJECT_NAME)
            // Registers the free-join button as a child-click target so the screen's item-child
            // click listener receives its taps.
            helper.addOnClickListener(R.id.tv_free_join)
            // Joined rows hide both the button and the price, whatever the price is.
            if (IF_BUY == 1) {
                //已参加~
                helper.getView<TextView>(R.id.tv_already_buy).visibility = View.VISIBLE
                helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
            } else {
                // Free is an exact string match, so "0.00" shows the join button while "0" would
                // take the priced branch and display "¥0".
                if (NOW_PRICE == "0.00") {
                    //免费
                    helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn).visibility= View.VISIBLE
                } else {
                    //有价格
                    helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price).visibility= View.VISIBLE
                    helper.getView<TextView>(R.id.tv_price).text = "¥$NOW_PRICE"
                }
            }
        }
    }

    /**
     * Sets IF_BUY on the backing record so later rebinds keep the joined state, then redraws only
     * that row; position must index data.
     */
    fun updateJoinStatus(position: Int) {
        data[position].IF_BUY = 1
        notifyItemChanged(position)
    }
}
