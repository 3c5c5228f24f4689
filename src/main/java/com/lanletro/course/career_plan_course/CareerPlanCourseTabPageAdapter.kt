/*
 * Binds course items into a quick-adapter list row. Each row shows the product name as the title
 * and SHOW_2 in the teacher name field, and loads an image from F_MONGOID_NEW when present. The
 * row's tv_look view is registered as a child click target, so clicks reach the host through the
 * adapter's item-child click listener.
 */
package com.lanletro.course.career_plan_course

import android.content.Context
import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.course.R
import com.lanletro.course.SPCourseModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CareerPlanCourseTabPageAdapter(private val context: Context?, data:MutableList<SPCourseModel>) : BaseQuickAdapter<SPCourseModel,BaseViewHolder>(R.layout.item_sub_sec_choose_course_tab_page,data) {

    override fun convert(helper: BaseViewHolder, item: SPCourseModel?) {
        // A null item binds nothing and leaves the row's views as they are.
        item?.let {
            helper.setText(R.id.tv_course_title,item.PRODUCT_NAME)
            helper.setText(R.id.tv_teacher_name,item.SHOW_2)

            // The image load is skipped when F_MONGOID_NEW is null.
            item.F_MONGOID_NEW?.let {
                helper.getView<ImageView>(R.id.iv_avatar).loadImageTwo(it,true)
            }
            helper.addOnClickListener(R.id.tv_look)
        }
    }
}
