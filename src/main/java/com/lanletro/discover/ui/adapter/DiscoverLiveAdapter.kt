/*
 * Binds CourseItem rows for a course list whose first row also carries a header with three entries
 * that open Flutter pages. convert chooses header visibility by adapter position and hands the
 * course fields to setItem. setItem picks one of three price states: already bought, free join or
 * a shown price. updateJoinStatus marks a row as bought in the shared data and redraws it. Taps on
 * the free-join button reach the host through the base adapter's item-child click listener.
 */
package com.lanletro.discover.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.discover.R
import com.lanletro.discover.bean.CourseItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

class DiscoverLiveAdapter(private val context: Context, data: MutableList<CourseItem>) :
    BaseQuickAdapter<CourseItem, BaseViewHolder>(R.layout.item_live_broadcast, data) {

    override fun convert(helper: BaseViewHolder, item: CourseItem?) {
        item?.let {
            //第一个不同性处理
            if (helper.adapterPosition == 0) {
                // setGone shows a view when its flag is true and uses GONE when it is false, so
                // the header appears only at position 0 and the course part always shows.
                helper.setGone(R.id.ll_first, true)
                    .setGone(R.id.item_layout, true)

                helper.getView<RelativeLayout>(R.id.rlReadBook).setOnClickListener {
                    go2FlutterActivity(context,"read_book")
                }
                helper.getView<RelativeLayout>(R.id.rlLookVideo).setOnClickListener {
                    go2FlutterActivity(context,"watch_video")
                }
                helper.getView<ImageView>(R.id.BLStroll).setOnClickListener {
                    go2FlutterActivity(context,"stroll_baili")
                }

                Glide.with(context).load(R.drawable.stroll_baili)
                    .into(helper.getView<ImageView>(R.id.BLStroll))

                setItem(helper, item)
            } else {
                // When a holder that was bound at position 0 is reused here, this hides the header
                // it showed.
                helper.setGone(R.id.ll_first, false)
                .setGone(R.id.item_layout, true)

                setItem(helper, item)
            }
        }
    }

    private fun setItem(helper: BaseViewHolder, it: CourseItem) {
        helper.setText(R.id.tv_course_title, it.PRODUCT_NAME)
            .setText(R.id.tv_data, it.SHOW_1)
            .setText(R.id.tv_teacher_name, it.TEACHER_OUT_NAME ?: "考试规划师")
        // The join count shows only when it parses above 0; "12" is shown with a suffix, while
        // null or "0" hides the label.
        if (it.BUY_NUMBER != null && it.BUY_NUMBER.toInt() > 0) {
            helper.setText(R.id.tv_count_person, it.BUY_NUMBER + "人参加")
                .setVisible(R.id.tv_count_person, true)
        } else {
            helper.setVisible(R.id.tv_count_person, false)
        }

        it.TEACHER_IMAGE?.let {
            helper.getView<ImageView>(R.id.iv_avatar).loadImageTwo(it,true)
        }
        helper.addOnClickListener(R.id.tv_free_join)
        // A null or empty status, or one of 1 or less, counts as not bought. Anything higher, such
        // as the "2" that updateJoinStatus writes, shows the bought label and hides both the price
        // and the join button.
        if (it.PAY_MENT_STATUS.isNullOrEmpty() || it.PAY_MENT_STATUS!!.toInt() <= 1) {
            helper.getView<TextView>(R.id.tv_already_buy).visibility = View.GONE

            // A missing price, "0.00" or a price that is not positive shows the free-join button.
            // "19.90" parses to 19.9 and shows the price instead.
            if (it.NOW_PRICE.isNullOrEmpty() || it.NOW_PRICE == "0.00" || it.NOW_PRICE.isNullOrEmpty() || !(it.NOW_PRICE.toFloat() > 0f)) {
                helper.getView<TextView>(R.id.tv_old_price_with_btn).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_free_join).visibility = View.VISIBLE
            } else {
                helper.setText(R.id.tv_old_price_with_btn, it.NOW_PRICE)
                helper.getView<TextView>(R.id.tv_old_price_with_btn).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_free_join).visibility = View.GONE
            }
        } else {
            helper.getView<TextView>(R.id.tv_already_buy).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_free_join).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_old_price_with_btn).visibility = View.GONE
        }
    }

    fun updateJoinStatus(position: Int) {
        // "2" makes setItem take its bought branch on the redraw.
        data[position].PAY_MENT_STATUS = "2"
        notifyItemChanged(position)
    }

    private fun go2FlutterActivity(context: Context, router: String) {
        // Opens the Flutter host page through the router and passes the route name under the
        // "router" key.
        Router.with(context)
            .host("app")
            .path("flutter")
            .putString("router", router)
            .forward()
    }
}
