/*
 * Binds CourseItem entries to item_course rows, filling in the title, time, teacher, enrollment
 * count and avatar, then choosing one of three purchase states. Taps on tv_free_join are passed to
 * the adapter's child click listener. After a join succeeds, updateJoinStatus marks the row as
 * bought and redraws it.
 */
package com.lanletro.course

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.loadImageTwo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CourseAdapter(private val context: Context?, data: List<CourseItem>) : BaseQuickAdapter<CourseItem, BaseViewHolder>(
        R.layout.item_course, data) {
    override fun convert(helper: BaseViewHolder, item: CourseItem?) {
        if (item != null) {
            helper.setText(R.id.tv_course_title, item.NAME)
            helper.setText(R.id.tv_data, item.CLASS_TIME)
            helper.setText(R.id.tv_teacher_name, item.USER_NAME ?: item.TEACHERS ?: "")
            // Rows are recycled, so the count view is hidden explicitly when BUY_NUM is null or
            // empty; a value of 5 shows "5人报名".
            if (item.BUY_NUM.isNullOrEmpty()){
                helper.setVisible(R.id.tv_buy_count, false)
            }else{
                helper.setVisible(R.id.tv_buy_count, true)
                helper.setText(R.id.tv_buy_count, "${item.BUY_NUM}人报名")
            }
            // A missing head URL loads the default avatar drawable; otherwise the URL is loaded,
            // with the same drawable also passed in.
            if (item.TEACHER_HEAD.isNullOrEmpty()) {
                helper.getView<ImageView>(R.id.iv_avatar).loadImage(R.drawable.login_defualt_avatar, true)
            } else {
                helper.getView<ImageView>(R.id.iv_avatar).loadImageTwo(item.TEACHER_HEAD, true, R.drawable.login_defualt_avatar)

            }
            helper.addOnClickListener(R.id.tv_free_join)
            /*
            * BTN_ALREADY_BM==1 || BTN_ALREADY_BM_JP==1 || IF_BUY==1 直接显示`已购买`，否则走判断
            * NOW_PRICE==0 显示免费报名按钮，否则显示价格
            * */
            if (item.BTN_ALREADY_BM == 1 || item.BTN_ALREADY_BM_JP == 1 || item.IF_BUY == 1) {
                helper.getView<TextView>(R.id.tv_already_buy).visibility = View.VISIBLE
                helper.getView<RelativeLayout>(R.id.rl_btn).visibility = View.GONE
                helper.getView<RelativeLayout>(R.id.rl_price).visibility = View.GONE
            } else {
                // Each branch sets all three views, so a recycled row never keeps a stale state; a
                // price of 39.5 shows ¥39.5, while exactly 0 shows the free-join button.
                if (item.NOW_PRICE != 0f) {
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
    }

    /**
     * Sets all three bought flags so convert takes the already-bought branch; position must be a
     * valid index into data.
     */
    fun updateJoinStatus(position: Int) {
        data[position].BTN_ALREADY_BM = 1
        data[position].BTN_ALREADY_BM_JP = 1
        data[position].IF_BUY = 1
        notifyItemChanged(position)

    }
}
