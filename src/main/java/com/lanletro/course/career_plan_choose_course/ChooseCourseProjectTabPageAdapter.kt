/*
 * Binds a two-level list in which each outer row shows a group name and hosts its own vertical
 * RecyclerView of projects, each showing a title and an image loaded from an encoded id. A tap on
 * the row header is reported as a child click of the outer adapter. A tap on a project opens the
 * project detail screen for that project's S_P_ID.
 */
package com.lanletro.course.career_plan_choose_course

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.course.ProjectModel
import com.lanletro.course.R
import com.lanletro.course.SPRojectModel
import com.lanletro.course.career_plan_project_detail.CareerPlanProjectDelActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChooseCourseProjectTabPageAdapter(val context: Context,
                                        data: MutableList<SPRojectModel>) :
    BaseQuickAdapter<SPRojectModel, BaseViewHolder>(
        R.layout.item_choose_course_tab_page,
        data) {

    /**
     * Every convert call replaces this, so it holds only the sub-adapter of the most recently
     * bound row.
     */
    var chooseAdapter: ChooseCourseTabPageSubAdapter? = null

    override fun convert(helper: BaseViewHolder, item: SPRojectModel) {
        helper.apply {
            setText(R.id.tv_item_name, item.name)
            chooseAdapter = ChooseCourseTabPageSubAdapter(context, item.datas)
            addOnClickListener(R.id.rl_top)
            val recyclerView: RecyclerView = getView(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = chooseAdapter
            // p is the position inside this row's datas, so item.datas[p] picks the tapped
            // project; the listener is rebuilt on each bind and so uses the row now shown.
            chooseAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, p ->
                CareerPlanProjectDelActivity.startIntent(context, item.datas[p].S_P_ID, "0")
            }
        }
    }

    class ChooseCourseTabPageSubAdapter(val context: Context, data: List<ProjectModel>?) :
        BaseQuickAdapter<ProjectModel, BaseViewHolder>(R.layout.item_sub_sec_choose_course_tab_page, data) {
        override fun convert(helper: BaseViewHolder, item: ProjectModel?) {
            // A null item sets nothing, so the recycled view keeps its previous title and image.
            item?.let {
                helper.apply {
                    setText(R.id.tv_course_title, item.PROJECT_NAME)
                    var url = encodeUrl(item.F_MONGOID)
                    CommenOpenUtil.setGlideUrl(context, getView(R.id.iv_avatar), url!!)
                }
            }
        }

    }
}
