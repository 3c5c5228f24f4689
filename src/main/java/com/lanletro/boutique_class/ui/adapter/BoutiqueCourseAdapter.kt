/*
 * Binds each CourseBean to a course card showing its cover, name, popularity text and one of two
 * labels. Tapping a card opens BoutiqueCourseDetailActivity for that course.
 */
package com.lanletro.boutique_class.ui.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.CourseBean
import com.lanletro.boutique_class.ui.activity.BoutiqueCourseDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BoutiqueCourseAdapter(context: Context?, mutableList: List<CourseBean>) : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_boutique_course,mutableList){
    override fun convert(holder: BaseViewHolder, bean: CourseBean?) {
        //点击
        holder.itemView.onClick {
            // Both extras are read from the bean at tap time. When the bean is null, both are put
            // as null values.
            mContext.startActivity(Intent(mContext, BoutiqueCourseDetailActivity::class.java).putExtra("joinNum",bean?.REDU).putExtra("courseId",bean?.COURSE_ID))
        }
        //封面
        holder.getView<ImageView>(R.id.ivPic).loadImageForth(bean?.COVER_PHOTO)
        //名称
        holder.setText(R.id.tvName,bean?.PRODUCT_NAME)
        //热度
        holder.setText(R.id.tvNum,"热度："+bean?.REDU)
        //显示查看
        holder.setVisible(R.id.tvLook,bean?.IF_BUY == "0")
        //显示解锁
        holder.setVisible(R.id.tvUnlock,bean?.IF_BUY == "1")
    }
}
