/*
 * Binds a list of project groups. Each row shows the group name and, when the group has projects,
 * a nested two-column grid built with SelectProjectSubAdapter. Items in the grid open the project
 * detail screen. Images load through Glide, using a URL that CommenOpenUtil builds from the
 * encoded F_MONGOID.
 */
package com.lanletro.course.career_plan_select_project

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.course.ProjectListModel
import com.lanletro.course.ProjectModel
import com.lanletro.course.R
import com.lanletro.course.career_plan_project_detail.CareerPlanProjectDelActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectProjectTabPageAdapter(val context: Context, data: List<ProjectListModel>) :
    BaseQuickAdapter<ProjectListModel, BaseViewHolder>(R.layout.item_select_project_tab_page, data) {
    /**
     * Adapter for one group's projects; convert creates a new instance each time it binds a row
     * that has projects.
     */
    class SelectProjectSubAdapter(
        val context: Context,
        datas: List<ProjectModel>
    ) :
        BaseQuickAdapter<ProjectModel, BaseViewHolder>(
            R.layout.item_select_project_subtab_page,
            datas
        ) {
        /**
         * Shown in place of the image when loading fails.
         */
        private var options: RequestOptions = RequestOptions.errorOf(R.drawable.ic_default_pic)

        override fun convert(helper: BaseViewHolder, item: ProjectModel?) {
            val ivCoursePic = helper.getView<ImageView>(R.id.iv_course_pic)
            item?.let {
                helper.setText(R.id.tv_name, it.PROJECT_NAME)
                val realUrl = it.F_MONGOID.encodeUrl()
                val glideUrl = CommenOpenUtil.buildGlideUrl(
                    realUrl
                )
                Glide.with(context)
                    .load(glideUrl)
                    .apply(options)
                    .into(ivCoursePic)

            }

        }

        /**
         * 带有弧度的图片
         */
        fun loadImageCircle(context: Context, imageView: ImageView, url: Any, dp: Int) {
            // Rounds the corners by the dp value as given and requests a 300 by 300 bitmap,
            // showing gray while loading and the default picture on failure.
            val cornerOptions = RequestOptions.bitmapTransform(RoundedCorners(dp))
                .placeholder(ColorDrawable(Color.GRAY))
                .error(R.drawable.ic_default_pic)
                .override(300, 300) //图片大小
            val glideUrl = CommenOpenUtil.buildGlideUrl(url.toString())
            Glide.with(context).asBitmap().load(
                glideUrl
            ).apply(cornerOptions).into(imageView)
        }
    }

    override fun convert(helper: BaseViewHolder, item: ProjectListModel?) {
        item?.let { it ->
            helper.setText(R.id.tv_project_name, it.name)
            val rc = helper.getView<RecyclerView>(R.id.rc_project_first)
            rc.adapter = null
            // A grid is set up only when the group has projects.
            it.datas?.let { projects ->
                if (projects.isNotEmpty()) {
                    val adapter = SelectProjectSubAdapter(context, projects)
                    rc.layoutManager = GridLayoutManager(rc.context, 2)
                    rc.adapter = adapter
                    // The position indexes the same list given to the sub-adapter, so a click maps
                    // to that project's S_P_ID, with "0" passed as the second argument.
                    adapter.setOnItemClickListener { _, _, position ->
                        CareerPlanProjectDelActivity.startIntent(context, projects[position].S_P_ID, "0")
                    }
                }
            }

            // Clicks on tv_more are reported through the outer adapter's child-click listener,
            // which whoever owns this adapter sets.
            helper.addOnClickListener(R.id.tv_more)
        }
    }
}
