/*
 * Binds SearchCourseItem entries to the item_course row inside a BaseQuickAdapter list. convert
 * fills the title, class time, teacher, enrolment count and avatar. It then sets the right-hand
 * area to one of three states: a purchased badge, a price, or an action button. Items with typeid
 * 12, 13 or 14 show none of these and no count. updateJoinStatus changes an item in the adapter's
 * data list and rebinds that row, so convert draws it as purchased.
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

class SearchCourseAdapter(private val context: Context?, data: MutableList<SearchCourseItem>) :
    BaseQuickAdapter<SearchCourseItem, BaseViewHolder>(R.layout.item_course, data) {

    override fun convert(helper: BaseViewHolder, item: SearchCourseItem?) {
        // A null item leaves the row unbound.
        item?.apply {
            helper.setText(R.id.tv_course_title, NAME)
                .setText(R.id.tv_data, CLASS_TIME)
                .setText(R.id.tv_teacher_name, USER_NAME ?: "")
                .setVisible(R.id.tv_buy_count, false)
                .addOnClickListener(R.id.tv_free_join)
            // BUY_NUM is a non-null Int, so this block always runs and shows the count, e.g. 25
            // gives "25人报名"; only the typeid branch below hides it again.
            BUY_NUM.let {
                helper.setVisible(R.id.tv_buy_count, true)
                helper.setText(R.id.tv_buy_count, "${it}人报名")
            }
            when {
                // A non-empty TEACHER_HEAD URL is loaded with the default avatar as fallback; null
                // or empty uses the default drawable directly.
                !TEACHER_HEAD.isNullOrEmpty() -> {
                    helper.getView<ImageView>(R.id.iv_avatar)
                        .loadImageTwo(TEACHER_HEAD, true, R.drawable.login_defualt_avatar)
                }
                else -> {
                    helper.getView<ImageView>(R.id.iv_avatar)
                        .loadImage(R.drawable.login_defualt_avatar, true)
                }
            }
            // A null typeid falls to the else branch, like any other value.
            when (typeid) {
                12, 13, 14 -> {
                    helper.getView<TextView>(R.id.tv_already_buy)
                        .visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn)
                        .visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price)
                        .visibility = View.GONE
                    helper.setVisible(R.id.tv_buy_count, false)
                }
                else -> {
                    // An IF_BUY of null or 0 is handled as not purchased.
                    when (IF_BUY) {
                        1 -> {
                            helper.getView<TextView>(R.id.tv_already_buy)
                                .visibility = View.VISIBLE
                            helper.getView<RelativeLayout>(R.id.rl_btn)
                                .visibility = View.GONE
                            helper.getView<RelativeLayout>(R.id.rl_price)
                                .visibility = View.GONE
                        }
                        else -> {
                            // The price shows only when NOW_PRICE is non-empty and not "0.00":
                            // "199.00" shows "¥199.00", while null, "" or "0.00" show the button
                            // instead.
                            when (!NOW_PRICE.isNullOrEmpty() && NOW_PRICE != "0.00") {
                                true -> {
                                    helper.getView<TextView>(R.id.tv_already_buy)
                                        .visibility = View.GONE
                                    helper.getView<RelativeLayout>(R.id.rl_btn)
                                        .visibility = View.GONE
                                    helper.getView<RelativeLayout>(R.id.rl_price)
                                        .visibility = View.VISIBLE
                                    helper.getView<TextView>(R.id.tv_price)
                                        .text = "¥${NOW_PRICE}"

                                }
                                else -> {
                                    helper.getView<TextView>(R.id.tv_already_buy)
                                        .visibility = View.GONE
                                    helper.getView<RelativeLayout>(R.id.rl_price)
                                        .visibility = View.GONE
                                    helper.getView<RelativeLayout>(R.id.rl_btn)
                                        .visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * position must be a valid index into data; setting IF_BUY to 1 makes the next convert take
     * the purchased branch, and notifyItemChanged triggers that rebind.
     */
    fun updateJoinStatus(position: Int) {
        data[position].IF_BUY = 1
        notifyItemChanged(position)
    }

}
