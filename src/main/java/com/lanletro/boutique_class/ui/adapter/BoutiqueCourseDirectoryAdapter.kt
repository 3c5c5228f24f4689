/*
 * Shows a course catalogue as chapters, each holding a nested list of lessons. The outer adapter
 * numbers and titles each chapter. It then builds a fresh DirectoryLessonAdapter for that chapter,
 * handing down the course id, cover URL and purchase flag from its own fields. The inner adapter
 * opens a lesson through Router only when the course is bought or the lesson is free, and
 * otherwise shows a toast.
 */
package com.lanletro.boutique_class.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.CatalogueBean
import com.lanletro.boutique_class.bean.ItemData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

class BoutiqueCourseDirectoryAdapter(val courseId :String, mutableList: MutableList<CatalogueBean>) : BaseQuickAdapter<CatalogueBean, BaseViewHolder>(R.layout.item_boutique_course_directory,mutableList) {

    private var mImgUrl:String = ""
    private var mIfBuy =false
    /**
     * The setters below only change fields that convert reads. Rows already built keep their old
     * values until they are bound again.
     */
    fun setCourseImg(url:String){
     mImgUrl = url
    }
    fun setIfBuy(ifBuy:Boolean){
        mIfBuy = ifBuy
    }
    override fun convert(helper: BaseViewHolder, item: CatalogueBean?) {
        // The chapter number is the row's adapter position plus one, so the first row shows 1.
        helper.setText(R.id.tv_item_num,(helper.adapterPosition+1).toString())
        helper.setText(R.id.tv_item_course_title,item?.TITLE)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The id passed is the first lesson's ID as text. If ARR is null, the safe-call chain
        // yields null, and toString turns it into the text "null".
        recyclerView.adapter =  DirectoryLessonAdapter(courseId,item?.ARR?.getOrNull(0)?.ID.toString(), mImgUrl, mIfBuy, item?.ARR)

    }

    class DirectoryLessonAdapter(
        val courseId:String,
        private var mId:String?,
        private var mImgUrl:String,
        private var mIfBuy:Boolean,
        mutableList: List<ItemData>?
    ) :
        BaseQuickAdapter<ItemData, BaseViewHolder>(R.layout.item_boutique_lesson,mutableList){

        override fun convert(helper: BaseViewHolder, item: ItemData?) {
            helper.setText(R.id.tvTitle,item?.TITLE)
            helper.setVisible(R.id.tvShikan,item?.FREE==1 || mIfBuy)//免费领取的课程可以试看
            // The label depends only on mIfBuy, so a free lesson in an unbought course shows the
            // trial label.
            helper.setText(R.id.tvShikan,if(mIfBuy) "观看" else "试看")
            helper.itemView.setOnClickListener {
                // This uses the same rule as the button's visibility: a bought course or a free
                // lesson opens the page, and anything else only shows the toast.
                if(mIfBuy || item?.FREE==1)
                {
                    LogUtils.e("boutiqueCoursedirectory="+item?.USE_TIME)
                // catalogueId is sent as the lesson ID in text form, and USE_TIME falls back to 0
                // when it is missing.
                Router.with(mContext)
                    .host("boutique")
                    .path("boutiqueDetail")
                    .putString("catalogueId",item?.ID.toString())
                    .putString("mp4Url",item?.MP4_URL)
                    .putString("mp3Url",item?.MP3_URL)
                    .putString("imgUrl",mImgUrl)
                    .putLong("USERTIME",item?.USE_TIME?:0L)
                    .putString("productId",courseId)
                    .putString("title",item?.TITLE)
                    .putString("sharePic",item?.POSTER)
                    .forward()
                }else
                {
                    ToastUtils.showShort("请先报名")
                }
            }
        }

    }
}
