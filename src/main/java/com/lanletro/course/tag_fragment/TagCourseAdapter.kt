/*
 * Binds each course item to a list row and shows one of three bottom states: a bought label, a
 * free-join button, or a price. The fragment that owns the list calls updateJoinStatus after a
 * successful join. That call sets the item's IF_BUY flag in the shared data and redraws the row,
 * so convert then shows the bought label.
 */
package com.lanletro.course.tag_fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.course.R
import com.lanletro.course.TagCourseBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide

class TagCourseAdapter(data: MutableList<TagCourseBean>) :
        BaseQuickAdapter<TagCourseBean, BaseViewHolder>(R.layout.item_course, data) {
    override fun convert(helper: BaseViewHolder, item: TagCourseBean?) {
        // A null item leaves the recycled row exactly as it was bound before.
        item?.let {
            helper.setText(R.id.tv_data, it.COURSE_TIME)
                    .setText(R.id.tv_teacher_name, it.USER_NAME ?: "考试规划师")
                    .addOnClickListener(R.id.tv_free_join)
                    .setText(R.id.tv_buy_count, it.BUY_NUM.toString()+"人报名")
                    .setText(R.id.tv_free_join,"免费报名")
                    .setText(R.id.tv_course_title,it.NAME)
            // The avatar is loaded only when TEACHER_HEAD is set; otherwise the recycled row's
            // image is cleared.
            if (it.TEACHER_HEAD != null) {
                val mAvater = helper.getView<ImageView>(R.id.iv_avatar)
                mAvater!!.loadImage(it.TEACHER_HEAD!!, true)
            } else {
                helper.getView<ImageView>(R.id.iv_avatar)?.let { v -> Glide.with(v).clear(v) }
            }

            if (it.IF_BUY == 1){
                helper.getView<TextView>(R.id.tv_already_buy)?.visibility= View.VISIBLE
                helper.getView<RelativeLayout>(R.id.rl_btn)?.visibility= View.GONE
                helper.getView<RelativeLayout>(R.id.rl_price)?.visibility= View.GONE
            }else {
                // Free courses are found by exact string match. "0.00" shows the join button,
                // "19.90" shows "¥19.90", and "0" would take the priced branch.
                if (it.NOW_PRICE == "0.00"){
                    helper.getView<TextView>(R.id.tv_already_buy)?.visibility= View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price)?.visibility= View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn)?.visibility= View.VISIBLE
                }else {
                    helper.getView<TextView>(R.id.tv_already_buy)?.visibility= View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_btn)?.visibility= View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_price)?.visibility= View.VISIBLE
                    helper.getView<TextView>(R.id.tv_price)?.text= "¥" + it.NOW_PRICE
                }
            }
        }
    }

    //更新加入状态
    fun updateJoinStatus(position:Int){
        // This changes the same list the fragment holds as mList, so position must be a valid
        // index into it.
        getData()[position].IF_BUY = 1
        notifyItemChanged(position)
    }
}
