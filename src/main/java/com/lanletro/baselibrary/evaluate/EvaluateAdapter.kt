/*
 * Binds evaluation items to a list in which each row shows a description, a star rating bar and a
 * wrapping area of tags. Moving the rating picks one ScoreBean from the item's kindValuelist,
 * marks it selected, sets the satisfied text and fills the tag area from that bean's labels.
 * Tapping a tag toggles it and keeps the bean's comma-joined selectLabelIds in step. All choices
 * are written back into the model objects, so callers read isSelected and selectLabelIds from the
 * data list. A nested adapter draws tags from a plain list with selected and unselected styles.
 */
package com.lanletro.baselibrary.evaluate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.widgets.SimpleRatingBar
import com.lanletro.baselibrary.widgets.WarpLinearLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The context is kept so views can be inflated and drawables and colours resolved inside click
 * handlers.
 */
class EvaluateAdapter(val context: Context, data: MutableList<EvaluateListModel>) :
    BaseQuickAdapter<EvaluateListModel, BaseViewHolder>(R.layout.item_evaluate_layout, data) {


    /**
     * Null items are skipped. Selection and the tag area change only inside the rating listener,
     * not while the row is bound.
     */
    override fun convert(helper: BaseViewHolder, item: EvaluateListModel?) {
        item?.apply {
            helper.setText(R.id.tv_name, EVALUATION_DESCRIPT)

            val scoreList = kindValuelist
            val ratingBar = helper.getView<SimpleRatingBar>(R.id.evaluate_rating_bar)
            val warpLinearLayout = helper.getView<WarpLinearLayout>(R.id.warpLinearLayout)
            ratingBar.setOnRatingChangeListener(object : SimpleRatingBar.OnRatingChangeListener {
                override fun onRatingChange(ratingCount: Float) {
                    // Each change starts from an empty tag area, so tags from a score chosen
                    // earlier do not pile up.
                    warpLinearLayout.removeAllViews()
                    // A zero rating clears every bean's selection and hides the satisfied text.
                    if (ratingCount == 0F) {
                        warpLinearLayout.removeAllViews()
                        helper.setVisible(R.id.tv_satisfied, false)
                        for (scoreBean in scoreList) {
                            scoreBean.isSelected = false
                        }
                    } else {
                        helper.setVisible(R.id.tv_satisfied, true)
                        for (scoreBean in scoreList) {

                            // The matching score is the rating's whole part plus one, and 5 also
                            // matches a rating of 5. A rating of 2.5 gives toInt 2 and selects
                            // SCORE 3, while ratings 4 and 5 both select SCORE 5. Every other bean
                            // is deselected.
                            if (scoreBean.SCORE.toInt() == ratingCount.toInt() + 1
                                || (scoreBean.SCORE.toInt() == 5 && ratingCount.toInt() == 5)
                            ) {
                                scoreBean.isSelected = true
                                // A bean whose ifNegative is "是" shows "不满意", and any other value
                                // shows "满意".
                                helper.setText(
                                    R.id.tv_satisfied,
                                    if (scoreBean.ifNegative == "是") {
                                        "不满意"
                                    } else {
                                        "满意"
                                    }
                                )
                                // A bean without labels has no tags to show, so its selected IDs
                                // are reset to empty.
                                if (scoreBean.label != null && scoreBean.label.isNotEmpty()) {
                                    updateEvaluateTag(context, warpLinearLayout, scoreBean)
                                } else {
                                    scoreBean.selectLabelIds = ""
                                }
                            } else {
                                scoreBean.isSelected = false
                            }
                        }
                    }
                }
            })
        }


    }

    /*
     * description: 加载标签数据
     */
    private fun updateEvaluateTag(
        context: Context,
        warpLinearLayout: WarpLinearLayout,
        scoreBean: ScoreBean
    ) {

        // Each label is marked unselected when its view is built, so toggles made under an earlier
        // rating are not shown as active.
        scoreBean.selectLabelIds = ""
        for (label in scoreBean.label) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_sub_evaluate_textview, null, false)
            val textView = view.findViewById<TextView>(R.id.tv_tag_name)

            textView.text = label.TAG
            label.isSelected = false

            warpLinearLayout.addView(textView)

            // A tap flips the label's style and updates selectLabelIds, a comma-joined list of
            // E_S_T_ID values.
            textView.setOnClickListener {
                if (label.isSelected) {
                    label.isSelected = false
                    textView.background = context.getDrawable(R.drawable.bg_unselected_tag)
                    textView.setTextColor(context.getColorStateList(R.color.evaluate_normal_text_color))
                    // With several IDs the tapped one is filtered out, so "7,9" becomes "7". With
                    // a single ID the whole string is cleared.
                    if (scoreBean.selectLabelIds.contains(",")) {
                        val selectLabelIdString = scoreBean.selectLabelIds
                            .split(",")
                            .filter { it != label.E_S_T_ID }
                            .joinToString(",")
                        scoreBean.selectLabelIds = selectLabelIdString
                        LogUtils.e("selectLabelIdString.E_S_T_ID=" + label.E_S_T_ID)
                        LogUtils.e("selectLabelIdString=" + selectLabelIdString)
                    } else {
                        scoreBean.selectLabelIds = ""
                    }
                    LogUtils.e("selectLabelIdString=2=" + scoreBean.selectLabelIds)

                } else {
                    label.isSelected = true
                    textView.background = context.getDrawable(R.drawable.bg_selector_evaluate_tag)
                    textView.setTextColor(context.getColorStateList(R.color.evaluate_red_text_color))

                    // The first selected ID is stored on its own and later ones are appended after
                    // a comma, so selecting 7 and then 9 gives "7,9".
                    if(scoreBean.selectLabelIds.isNullOrEmpty()){
                        scoreBean.selectLabelIds = label.E_S_T_ID
                    }else{
                        scoreBean.selectLabelIds = scoreBean.selectLabelIds + "," + label.E_S_T_ID
                    }
                    LogUtils.e("selectLabelIdString=" + scoreBean.selectLabelIds)

                }
            }
        }
    }

    /**
     * Draws tags from mTagList in the selected or unselected style. The tag text view is
     * registered as a child click target, so the toggling is left to whoever handles the adapter's
     * child clicks.
     */
    class EvaluateSubAdapter(val context: Context, private val mTagList: MutableList<EvaluateLabel>) :
        BaseQuickAdapter<EvaluateLabel, BaseViewHolder>(R.layout.item_sub_evaluate_textview, mTagList) {

        override fun convert(helper: BaseViewHolder, item: EvaluateLabel?) {
            if (item == null) {
                return
            }

            helper.setText(R.id.tv_tag_name, item.TAG).addOnClickListener(R.id.tv_tag_name)
            if (item.isSelected) {
                helper.setBackgroundRes(
                    R.id.tv_tag_name,
                    R.drawable.selector_evaluate_tag_bg
                )
                helper.setTextColor(
                    R.id.tv_tag_name,
                    ColorUtils.getColor(R.color.evaluate_red_text_color)
                )
            } else {
                helper.setBackgroundRes(R.id.tv_tag_name, R.drawable.bg_unselected_tag)
                helper.setTextColor(
                    R.id.tv_tag_name,
                    ColorUtils.getColor(R.color.evaluate_normal_text_color)
                )
            }
        }

        /**
         * Resets selection on every tag and redraws all rows so they show the unselected style.
         */
        fun clearAllSelected() {
            mTagList.forEach {
                it.isSelected = false
            }
            notifyDataSetChanged()
        }
    }

}
