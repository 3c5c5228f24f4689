/*
 * Renders a course outline as a two-level list. A CatalogueModel row with a non-empty token is
 * drawn as a live session with its name and time range. Any other row is a chapter, and its ARR
 * entries fill a nested CourseOutlineSubAdapter inside the row. Tapping a chapter header folds or
 * unfolds the nested list, and item.isOpen tracks that state. Tapping a lesson row posts a
 * CareerPlanCourseSubItemEvent on the default EventBus. The purchase and join flags passed to the
 * constructor are copied into every nested adapter, where they decide whether each lesson's
 * ll_layout shows.
 */
package com.lanletro.course.career_plan_course_detail

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.course.CatalogueArr
import com.lanletro.course.CatalogueModel
import com.lanletro.course.R
import com.lanletro.course.event.CareerPlanCourseSubItemEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

//直播item
class CourseOutlineAdaper
constructor(
    data: List<CatalogueModel>,
    if_buy: Boolean,
    isAlreadyJoin: Boolean
) :
    BaseQuickAdapter<CatalogueModel, BaseViewHolder>(R.layout.item_courseoutline, data) {
    // Set from if_buy in init. It is read each time a chapter row builds its nested adapter, so a
    // change here only affects rows bound afterwards.
    var ifbuy = false
    // Set from isAlreadyJoin in init and passed on to each nested adapter together with ifbuy.
    var isJoin = false
    // Reassigned on every chapter bind, so it only ever holds the most recently built nested
    // adapter.
    private lateinit var mCourseOutlineSubAdapter: CourseOutlineSubAdapter
    override fun convert(helper: BaseViewHolder, item: CatalogueModel?) {
        item?.let {
            // The row number is 1-based: adapterPosition 0 is shown as "1", position 4 as "5".
            helper.setText(R.id.tv_num, (helper.adapterPosition + 1).toString())
            val token = item.token
            val recyclerView: RecyclerView = helper.getView(R.id.live_recyclerView)
            val iv_codeImage = helper.getView<ImageView>(R.id.iv_back)
            if (token.isNullOrEmpty()) {//如果token为空，就不是直播，切换样式
                helper.setText(R.id.tv_name, item.TITLE)
                helper.setGone(R.id.tv_data, false)
                val arr = item.ARR
                if (arr != null && arr.isNotEmpty()) {
                    val array = item.ARR
                    mCourseOutlineSubAdapter = CourseOutlineSubAdapter(array, ifbuy, isJoin)
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.adapter = mCourseOutlineSubAdapter
                    // The listener captures this row's own ARR list, so position indexes the
                    // lessons of this chapter only. For example, position 2 posts the third
                    // lesson.
                    mCourseOutlineSubAdapter.setOnItemChildClickListener { adapter, _, position ->
                        EventBus.getDefault().post(CareerPlanCourseSubItemEvent(array[position]))
                    }
                    // Only the row at position 0 is forced open and marked isOpen. Other chapters
                    // get the arrow icon and nested list visibility that match item.isOpen.
                    if (helper.adapterPosition == 0) {
                        iv_codeImage.setBackgroundResource(R.mipmap.iv_top)
                        item.isOpen = true
                        helper.setGone(R.id.live_recyclerView, true)
                    } else {
                        iv_codeImage.setBackgroundResource(if (item.isOpen) R.mipmap.iv_top else R.mipmap.iv_bottom)
                        helper.setGone(R.id.live_recyclerView, item.isOpen)
                    }
                    // The header toggles three things together: the nested list's visibility, the
                    // isOpen flag and the arrow icon. This keeps the arrow consistent with what is
                    // shown.
                    helper.getView<RelativeLayout>(R.id.rl_layout).setOnClickListener {
                        if (item.isOpen) {
                            helper.setGone(R.id.live_recyclerView, false)
                            item.isOpen = false
                            iv_codeImage.setBackgroundResource(R.mipmap.iv_bottom)
                        } else {
                            helper.setGone(R.id.live_recyclerView, true)
                            item.isOpen = true
                            iv_codeImage.setBackgroundResource(R.mipmap.iv_top)
                        }
                    }
                } else {
                    // A chapter with a null or empty ARR hides both the date text and the header
                    // layout, so only the number and title remain.
                    helper.setGone(R.id.tv_data, false)
                    helper.setGone(R.id.rl_layout, false)
                }
            } else {
                helper.setText(R.id.tv_name, item.SC_NAME ?: "未命名")
                helper.setGone(R.id.tv_data, true)
                // Takes the first 16 characters of START_DATE and characters 11 to 15 of END_DATE,
                // and joins them with a dash. Both values must be non-null and at least 16
                // characters long, or this line throws.
                val start_date = item.START_DATE!!.substring(0, 16)
                val end_date = item.END_DATE!!.substring(11, 16)
                helper.setText(R.id.tv_data, start_date + "-" + end_date)
                //直播中
                iv_codeImage.setImageResource(R.drawable.course_directory_live)
                helper.setVisible(R.id.tv_data, true)
            }
        }
    }

    //讲次item
    class CourseOutlineSubAdapter(
        data: List<CatalogueArr>,
        ifBuy: Boolean,
        isAlreadyJoin: Boolean
    ) :
        BaseQuickAdapter<CatalogueArr, BaseViewHolder>(R.layout.item_courseoutline_sub, data) {
        /**
         * Exposed as a public read-only value, while isAlreadyJoin stays private. Both are
         * assigned in init.
         */
        val ifBuy: Boolean
        private val isAlreadyJoin: Boolean
        override fun convert(helper: BaseViewHolder, item: CatalogueArr?) {
            item?.let {
                // Lesson numbers are 1-based with a closing parenthesis: position 2 is shown as
                // "3)".
                helper.setText(R.id.tv_num, (helper.adapterPosition + 1).toString() + ")")
                helper.setText(R.id.tv_name, item.TITLE ?: "未命名")
                // If the course is joined or bought, ll_layout is hidden on every lesson.
                // Otherwise it shows only on lessons whose FREE field equals the string "1".
                if (isAlreadyJoin || ifBuy) {
                    helper.setGone(R.id.ll_layout, false)
                } else {
                    if (item.FREE == "1") {
                        helper.setGone(R.id.ll_layout, true)
                    } else {
                        helper.setGone(R.id.ll_layout, false)
                    }
                }


                //条目点击事件
                helper.addOnClickListener(R.id.rl_layout)
            }
        }

        /**
         * Copies the constructor flags into the fields. They are fixed for the life of this nested
         * adapter.
         */
        init {
            this.ifBuy = ifBuy
            this.isAlreadyJoin = isAlreadyJoin
        }
    }

    // Copies the constructor flags into the mutable fields that convert reads for each chapter.
    init {
        ifbuy = if_buy
        isJoin = isAlreadyJoin
    }
}
