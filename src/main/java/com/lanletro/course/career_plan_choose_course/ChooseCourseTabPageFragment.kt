/*
 * Shows one career-plan tab as two vertical lists, course groups and project groups, both filled
 * from a single request. newInstance stores the ids and the tab index in arguments, and initView
 * reads them back and wires the adapters. realLoad then asks the presenter to fetch, and the
 * presenter answers through getChooseCourseListSuccess or getChooseCourseTabPageError. Both
 * adapters use the fragment's own lists, so rows appear only after those lists are filled and
 * notified.
 */
package com.lanletro.course.career_plan_choose_course

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.course.R
import com.lanletro.course.SPChooseCourseAndProjectModel
import com.lanletro.course.SPRojectModel
import com.lanletro.course.SPchoosecourseModel
import com.lanletro.course.career_plan_course_all.CareerPlanCourseAllActivity
import com.lanletro.course.career_plan_project.CareerPlanProjectActivity

class ChooseCourseTabPageFragment :
    BaseLazyMVPFragment<ChooseCourseTabPageView, ChooseCourseTabPagePresenter>(),
    ChooseCourseTabPageView {
    companion object {
        private const val MAJORID = "MAJORID"
        private const val SMAJORID = "SMAJORID"
        private const val INDUSTRYID = "INDUSTRYID"
        private const val INDEX = "INDEX"


        /**
         * Arguments survive fragment recreation, so the ids and index are read back from them in
         * initView rather than kept as constructor fields.
         */
        fun newInstance(
            majorId: String,
            sMajorId: String,
            industryId: String,
            index: Int
        ): ChooseCourseTabPageFragment {
            return ChooseCourseTabPageFragment().also {
                it.arguments = Bundle().apply {
                    putString(MAJORID, majorId)
                    putString(SMAJORID, sMajorId)
                    putString(INDUSTRYID, industryId)
                    putInt(INDEX, index)
                }
            }
        }
    }

    private lateinit var mCourseAdapter: ChooseCourseTabPageAdapter
    private lateinit var mProjectAdapter:ChooseCourseProjectTabPageAdapter
    /**
     * These lists are handed to the adapters by reference and are only appended to, so the
     * adapters see changes once they are notified.
     */
    private val courseList: MutableList<SPchoosecourseModel> = mutableListOf()
    private val projectList:MutableList<SPRojectModel> = mutableListOf()
    private var majorId: String? = ""
    private var sMajorId: String? = ""
    private var industryId:String? = ""
    private var index:Int? = 0

    override fun createPresenter(): ChooseCourseTabPagePresenter = ChooseCourseTabPagePresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_career_plan_choose_course

    override fun initView(view: View) {
        majorId = arguments?.getString(MAJORID)
        sMajorId = arguments?.getString(SMAJORID)
        industryId = arguments?.getString(INDUSTRYID)
        // getInt gives 0 when the key is absent, so a tab built without an index behaves as the
        // first tab.
        index = arguments?.getInt(INDEX)
        mCourseAdapter = ChooseCourseTabPageAdapter(requireContext(), courseList)
        mProjectAdapter = ChooseCourseProjectTabPageAdapter(requireContext(),projectList)
       requireView().findViewById<RecyclerView>(R.id.rcy_course).apply {
           layoutManager = LinearLayoutManager(context)
           adapter = mCourseAdapter
       }
        // Course rows send a note record and then open the all-courses screen for the tapped
        // group's s_C_C_ID. The position indexes courseList directly, which holds because the
        // adapter shares that same list.
        mCourseAdapter.setOnItemChildClickListener { adapter, view, position ->
            CommenOpenUtil.setNoteRecord(0,"more",90)
            CareerPlanCourseAllActivity.sendIntent(requireContext(),majorId!!,sMajorId!!,industryId!!,courseList[position].S_C_C_ID)
        }

        requireView().findViewById<RecyclerView>(R.id.rcy_project).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mProjectAdapter
        }
        mProjectAdapter.setOnItemChildClickListener { adapter, view, position ->
            CareerPlanProjectActivity.sendIntent(requireContext(),majorId!!,sMajorId!!,industryId!!,projectList[position].id)
        }

    }
    lateinit var callBackValue: CallBackValue

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CallBackValue. onAttach runs before initView and
        // realLoad, so this field is set before any result arrives.
        callBackValue = activity as CallBackValue
    }
    interface CallBackValue {
        fun sendMsgValue(imgStr: String)
    }

    /**
     * The loading state is shown first, and the result later replaces it with the content, empty
     * or error state.
     */
    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getChooseCourseList(majorId,sMajorId,industryId)
    }

    override fun getChooseCourseTabPageError() {
        switchErrorStatus(true)
    }

    override fun getChooseCourseListSuccess(chooseCourse: SPChooseCourseAndProjectModel) {

        // When both sections are missing or empty there is nothing to show, so the empty state is
        // set and neither list is touched.
        if(chooseCourse.course.isNullOrEmpty() && chooseCourse.roject.isNullOrEmpty()){
            switchEmptyStatus(true)
            return
        }

        // Groups whose datas is null or empty are dropped. For example, three course groups where
        // one has empty datas add two rows.
        if(!chooseCourse.course.isNullOrEmpty()){
            chooseCourse.course.forEach {
                if(!it.datas.isNullOrEmpty()){
                    courseList.add(it)
                }
            }
            if(courseList.isNotEmpty()){
                switchContentStatus()
                mCourseAdapter.notifyDataSetChanged()
            }
        }
        // Only the first tab (index 0) passes recommendPictures to the host, so several tabs do
        // not each send it.
        if(index==0){
            if(!chooseCourse.recommendPictures.isNullOrEmpty()){
                callBackValue.sendMsgValue(chooseCourse.recommendPictures)
            }
        }

        if(!chooseCourse.roject.isNullOrEmpty()){
            chooseCourse.roject.forEach {
                if(!it.datas.isNullOrEmpty()){
                    projectList.add(it)
                }
            }
            if(projectList.isNotEmpty()){
                switchContentStatus()
                mProjectAdapter.notifyDataSetChanged()
            }
        }

       // This is reached when sections were present but every group had empty datas, for example
       // one course group and one project group both with no datas. The content state was never
       // set in that case, so the empty state is shown.
       if(courseList.isEmpty()&&projectList.isEmpty()){
           switchEmptyStatus(true)
       }
    }


}
