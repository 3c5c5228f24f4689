/*
 * Binds recommended-course cards: title, teacher, date line, enrollment count, avatar and one of
 * three purchase states. The free-join button is registered as a child click. updateJoinStatus
 * marks a row as bought and redraws it, which switches the card to the already-bought state.
 */
package com.lanletro.course.new_course_detail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.course.R
import com.lanletro.course.RecommendedCourseBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RecommendCourseAdapter(data: List<RecommendedCourseBean>) :
    BaseQuickAdapter<RecommendedCourseBean, BaseViewHolder>(R.layout.item_new_course_detail_recommend, data) {
    override fun convert(
        helper: BaseViewHolder,
        item: RecommendedCourseBean?) {
        item ?: return
        helper.setText(R.id.tv_course_title,item.PRODUCT_NAME)
            .setText(R.id.tv_teacher_name,item.SHOW_2 ?: "")
            .setText(R.id.tv_data,item.SHOW_1 ?: "")
            .addOnClickListener(R.id.tv_free_join)


        // A count of zero hides the label instead of showing "0人报名".
        if ((item.BUY_NUMBER ?: 0) == 0) {
            helper.setVisible(R.id.tv_buy_count, false)
        } else {
            helper.setVisible(R.id.tv_buy_count, true)
            helper.setText(R.id.tv_buy_count,item.BUY_NUMBER.toString() + "人报名")
        }

        // Without a teacher head URL the default avatar is loaded, so a recycled row never keeps
        // the previous card's image.
        if (!item.TEACHER_HEAD.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.iv_avatar).loadImageTwo(item.TEACHER_HEAD, true, R.drawable.login_defualt_avatar)
        } else {
            helper.getView<ImageView>(R.id.iv_avatar).loadImage(R.drawable.login_defualt_avatar, true)
        }

        // Types 12, 13 and 14 hide the bought label, the join button and the price area alike,
        // before IF_BUY is checked.
        if (item.TYPE == 12 || item.TYPE == 13 || item.TYPE == 14) {
            helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
            helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
            helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
        } else if (item.IF_BUY == 1) { //0未购买，1购买
            helper.getView<TextView>(R.id.tv_already_buy).visibility = View.VISIBLE
            helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
            helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
        } else {
            // Both "0.00" and a null or empty price count as free and show the join button instead
            // of a price. A price of "19.90" shows "¥19.90".
            if (item.NOW_PRICE != "0.00" && !item.NOW_PRICE.isNullOrEmpty()) {
                helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_price).text = "¥" + item.NOW_PRICE
            } else {
                helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.VISIBLE
            }
        }

    }

    fun updateJoinStatus(position: Int) {
        data[position].IF_BUY = 1
        // A null count stays null through ?.plus; otherwise 5 becomes 6. notifyItemChanged reruns
        // convert, so the row switches to the bought label unless its type is 12–14.
        data[position].BUY_NUMBER = data[position].BUY_NUMBER?.plus(1)
        notifyItemChanged(position)
    }
}
