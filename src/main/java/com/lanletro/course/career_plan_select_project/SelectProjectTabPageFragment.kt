/*
 * Shows one tab's first-level project list for a major, second-level major and industry, and opens
 * the career plan project screen when an item child is tapped. newInstance packs the three ids
 * into arguments, initView reads them back, and realLoad shows the loading state and asks the
 * presenter to fetch. The presenter answers through getProjectListSuccess or getProjectListError,
 * which switch the page to content, empty or error. initView has to run before realLoad, or the
 * request goes out with empty ids.
 */
package com.lanletro.course.career_plan_select_project

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.course.ProjectListModel
import com.lanletro.course.R
import com.lanletro.course.career_plan_project.CareerPlanProjectActivity
import com.blankj.utilcode.util.LogUtils

/**
 * 项目或课程子tab页
 */
class SelectProjectTabPageFragment : BaseLazyMVPFragment<SelectProjectTabPageView, SelectProjectTabPagePresenter>(),
        SelectProjectTabPageView {

    companion object {
        private const val MAJORID = "majorId"              //专业id
        private const val SMAJORID = "sMajorId"            //二级专业id
        private const val INDUSTRYID = "industryId"        //行业id
        /**
         * Ids travel in the arguments Bundle under the keys above so initView can read them back.
         */
        fun newInstance(majorId: String, sMajorId: String, industryId: String): SelectProjectTabPageFragment {
            val args = Bundle()
            args.putString(MAJORID, majorId)
            args.putString(SMAJORID, sMajorId)
            args.putString(INDUSTRYID, industryId)
            val fragment = SelectProjectTabPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds only items with non-empty datas; adapter positions index into this list, not the raw
     * response.
     */
    private val mProjectFirstList = mutableListOf<ProjectListModel>()   //项目一级列表
    private lateinit var mProjectFirstAdapter: SelectProjectTabPageAdapter
    private var majorId = ""
    private var sMajorId = ""
    private var industryId = ""

    override fun createPresenter(): SelectProjectTabPagePresenter = SelectProjectTabPagePresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_select_project_page

    override fun initView(view: View) {
        // The !! throws if the fragment was built without newInstance arguments.
        majorId = arguments?.getString(MAJORID)!!
        sMajorId = arguments?.getString(SMAJORID)!!
        industryId = arguments?.getString(INDUSTRYID)!!
    }

    override fun realLoad() {
        switchLoadingStatus()

        LogUtils.e("realLoad==" + "$majorId//$sMajorId//$industryId")
        // If mPresenter is null the safe call sends nothing and the loading state stays.
        mPresenter?.getProjectListByMajorId(majorId,sMajorId, industryId)
    }

    override fun getProjectListSuccess(list: MutableList<ProjectListModel>) {
        dismissLoadingDialog()
        if (list.isEmpty()) {
            switchEmptyStatus(true)
            return
        }

        // A null datas makes the first check false, so null and empty are both skipped; e.g. items
        // with datas null, empty and one element leave only the third.
        for (item in list) {
            // 仅添加数据不为空的项目一级
            if (item.datas?.isNotEmpty() != null && item.datas?.isNotEmpty()!!) {
                mProjectFirstList.add(item)
            }
        }
        if (mProjectFirstList.isEmpty()) {
            switchEmptyStatus(true)
            return
        }

        switchContentStatus()
        mProjectFirstAdapter = SelectProjectTabPageAdapter(activity!!, mProjectFirstList)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rc_project)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = mProjectFirstAdapter

        // position indexes the filtered list, and that item's id goes with the three ids to the
        // next screen.
        mProjectFirstAdapter.setOnItemChildClickListener { _, _, position ->
            CareerPlanProjectActivity.sendIntent(activity!!, majorId, sMajorId, industryId, mProjectFirstList[position].id)
        }
    }

    override fun getProjectListError() {
        dismissLoadingDialog()
        switchErrorStatus()
    }

}
