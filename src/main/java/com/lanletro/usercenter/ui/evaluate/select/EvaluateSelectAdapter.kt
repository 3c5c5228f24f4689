/*
 * Binds each evaluation item to a row. The score drives a rating bar and a satisfied or
 * unsatisfied label, and the tags become one red text view each inside a wrapping layout. The list
 * is passed in by the activity, and convert calls initViews once per tag.
 */
package com.lanletro.usercenter.ui.evaluate.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanletro.baselibrary.widgets.SimpleRatingBar
import com.lanletro.baselibrary.widgets.WarpLinearLayout
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.EvaluateSelectBean
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class EvaluateSelectAdapter(val context: Context, data: MutableList<EvaluateSelectBean>) :
        BaseQuickAdapter<EvaluateSelectBean, BaseViewHolder>(R.layout.item_evaluate_select_layout, data) {

    override fun convert(helper: BaseViewHolder, item: EvaluateSelectBean?) {

        // A null item leaves the row exactly as inflated.
        item?.let {
            val ratingBar: SimpleRatingBar = helper.getView(R.id.evaluate_rating_bar)
            val layout: WarpLinearLayout = helper.getView(R.id.warpLinearLayout)
            val score = item.SCORE
            // A null or empty score leaves the rating bar and label untouched. Otherwise the text
            // is read as a float for the bar and as an int for the label, so "4" gives 4 stars and
            // 满意 (satisfied), while "3" gives 不满意 (not satisfied).
            if (!score.isNullOrEmpty()) {
                ratingBar.rating = score.toFloat()
                if (score.toFloat().toInt() > 3) {
                    helper.setText(R.id.tv_satisfied, "满意")
                } else {
                    helper.setText(R.id.tv_satisfied, "不满意")
                }
            }
            val label = item.TAG
            // A null or empty TAG hides the whole tag layout instead of leaving an empty gap.
            if (label.isNullOrEmpty()) {
                layout.visibility = View.GONE
            } else {
                layout.visibility = View.VISIBLE
                layout.removeAllViews()
                // tags come as a comma-separated list
                if (label.contains(",")){
                    // For "a,b", two tag views are added in order; a label without a comma becomes
                    // a single tag.
                    label.split(",").forEach {
                        initViews(it,layout)
                    }
                }else{
                    initViews(label,layout)
                }
            }
        }
    }

    /**
     * Inflates the tag item with no parent, then adds only the view found as tv_tag_name to the
     * layout, colored with evaluate_red_text_color.
     */
    private fun initViews(name: String, warpLinearLayout: WarpLinearLayout) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sub_evaluate_textview, null, false)
        val tvTagName=view.findViewById<TextView>(R.id.tv_tag_name)
        tvTagName.text = name
        tvTagName.setTextColor(ColorUtils.getColor(R.color.evaluate_red_text_color))
        warpLinearLayout.addView(tvTagName)
    }
}
