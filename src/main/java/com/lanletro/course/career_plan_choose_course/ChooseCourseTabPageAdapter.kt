/*
 * Shows course groups, each row holding a name and a nested list of course images. A tap on a row
 * header goes out as a child click of the outer adapter. A tap on a course first records a note,
 * then passes the course id and its position to CommonUtil.sendCourseDel. Each course image is
 * loaded with a listener that sets the ImageView height from the bitmap's aspect ratio once the
 * bitmap arrives, so images of different shapes keep their proportions.
 */
package com.lanletro.course.career_plan_choose_course

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.RequestListenerInterface
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.course.R
import com.lanletro.course.SPCourseModel
import com.lanletro.course.SPchoosecourseModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChooseCourseTabPageAdapter(val context: Context,
                                 data: MutableList<SPchoosecourseModel>) :
    BaseQuickAdapter<SPchoosecourseModel, BaseViewHolder>(
        R.layout.item_choose_course_tab_page,
        data) {
    /**
     * Overwritten on every bind, so it refers only to the sub-adapter of the row bound last.
     */
    var chooseCourseTabPageSubAdapter: ChooseCourseTabPageSubAdapter? = null

    override fun convert(helper: BaseViewHolder, item: SPchoosecourseModel) {
        helper.apply {
            setText(R.id.tv_item_name, item.SCC_NAME)
            // A fresh sub-adapter on each bind means a recycled row never shows the courses of the
            // group it held before.
            chooseCourseTabPageSubAdapter = ChooseCourseTabPageSubAdapter(context, item.datas)
            val recyclerView: RecyclerView = getView(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = chooseCourseTabPageSubAdapter
            addOnClickListener(R.id.rl_top)
            // p indexes this row's datas and is also passed on as the position argument of
            // sendCourseDel.
            chooseCourseTabPageSubAdapter!!.onItemClickListener = OnItemClickListener { adapter, _, p ->
                CommenOpenUtil.setNoteRecord(0, "列表", 89)
                CommonUtil.sendCourseDel(context, item.datas[p].COURSEID, p, "", "")

            }

        }
    }

    class ChooseCourseTabPageSubAdapter(val context: Context,
                                        data: MutableList<SPCourseModel>?) :
        BaseQuickAdapter<SPCourseModel, BaseViewHolder>(R.layout.item_sub_choose_course_tab_page,
            data) {
        /**
         * Computed once, when the sub-adapter is created, as the screen width in pixels minus 80;
         * every image height in this list is derived from it.
         */
        var widthScreen = ScreenUtils.getScreenWidth() - 80

        override fun convert(helper: BaseViewHolder, item: SPCourseModel?) {
            item?.let {
                with(helper) {
                    val view: ImageView = getView(R.id.iv_img)
                    val url = item.F_MONGOID_NEW
                    LogUtils.e("widthScreen=$widthScreen")
                    CommenOpenUtil.setRequestListenerGlideUrl(context, view, url,
                        object : RequestListenerInterface {
                            override fun onResourceReadyInterface(bitmap: Bitmap,
                                                                  model: Any?,
                                                                  target: Target<Bitmap>?,
                                                                  dataSource: DataSource?,
                                                                  isFirstResource: Boolean): Boolean {
                                // Scale the image height to the available width, keeping its aspect ratio
                                val width = bitmap.width
                                val height = bitmap.height
                                // Integer arithmetic that multiplies before dividing: with
                                // widthScreen 1000 and a 600x400 bitmap, newHeight is 1000*400/600
                                // = 666, with the fraction dropped.
                                val newHeight = widthScreen * height / width
                                val layoutParams = view.layoutParams
                                layoutParams.height = newHeight
                                // Assigning the params back, rather than only changing them, makes
                                // the view request a new layout so the new height takes effect.
                                view.layoutParams = layoutParams
                                LogUtils.e("newHeight=$widthScreen///$newHeight")
                                return false
                            }

                            override fun onLoadFailedInterface(e: GlideException?,
                                                               model: Any?,
                                                               target: Target<Bitmap>?,
                                                               isFirstResource: Boolean): Boolean {
                                return false
                            }
                        })
                }
            }
        }

    }


}
