/*
 * Shows one page-by-page list of courses for a set of filter ids taken from the fragment
 * arguments. When the lazy load fires, or the user pulls to refresh, it asks the presenter for the
 * page at offset start with size limit. The presenter then calls back getCourseListSuccess or
 * getCourseListError. Results go into mProjectFirstList, the same list object the adapter renders,
 * and each change is followed by notifyDataSetChanged. Load-more moves start forward by limit, and
 * refresh sets it back to 0 and raises isRefresh so the next success replaces the list instead of
 * adding to it.
 */
package com.lanletro.course.career_plan_course

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.course.R
import com.lanletro.course.SPCourseModel
import com.blankj.utilcode.util.LogUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout

class CareerPlanCourseTabPageFragment :
    BaseLazyMVPFragment<CareerPlanCourseTabView, CareerPlanCourseTabPresenter>(),
    CareerPlanCourseTabView {

    private var courseType = 0
    private var industryId = 0
    private var majorId = 0
    private var sMajorId = 0

    /**
     * Offset of the next page to request; with limit 10 the third page is asked for at start = 20.
     */
    private var start = 0
    /**
     * Starts true so the very first successful load also clears the list and ends the refresh
     * indicator.
     */
    private var isRefresh = true
    private var limit = 10
    override fun createPresenter(): CareerPlanCourseTabPresenter {
        return CareerPlanCourseTabPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_career_plan_course_tab
    }


    override fun realLoad() {
        LogUtils.e("realLoad()")
        startGetData()
    }

    companion object {
        private const val MAJORID = "majorId"
        private const val SMAJORID = "sMajorId"
        private const val INDUSTRYID = "industryId"
        private const val COURSETYPE = "courseType"
        /**
         * Packs the four ids into the arguments bundle, which initView reads back, so instances
         * must be created here rather than with the bare constructor.
         */
        fun newInstance(
            majorId: Int,
            sMajorId: Int,
            industryId: Int,
            courseType: Int
        ): CareerPlanCourseTabPageFragment {
            val fragment = CareerPlanCourseTabPageFragment()
            val bundle = Bundle()
            bundle.putInt(MAJORID, majorId)
            bundle.putInt(SMAJORID, sMajorId)
            bundle.putInt(INDUSTRYID, industryId)
            bundle.putInt(COURSETYPE, courseType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        // The !! reads throw if the fragment was built without newInstance.
        majorId = arguments!!.getInt(MAJORID)
        sMajorId = arguments!!.getInt(SMAJORID)
        industryId = arguments!!.getInt(INDUSTRYID)
        courseType = arguments!!.getInt(COURSETYPE)
        // The adapter must exist before any presenter callback, because getCourseListSuccess uses
        // the lateinit adapter.
        initSetAdapter()

        switchLoadingStatus()
    }

    private fun startGetData() {

        mPresenter?.getPracticeCourseList(majorId, sMajorId, industryId, courseType, start, limit)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isRefresh = true
        start = 0
        startGetData()
    }

    /**
     * A refresh first empties the list, so the empty branch then handles the whole result. A full
     * page (size equal to limit, e.g. 10 of 10) calls loadMoreComplete so another page may be
     * requested; a short page such as 7 of 10 calls loadMoreEnd, which stops further load-more.
     */
    override fun getCourseListSuccess(data: List<SPCourseModel>) {
        dismissLoadingDialog()
        if (isRefresh) {
            isRefresh = false
            mProjectFirstList.clear()
            mCareerPlanCourseTabAdapter.notifyDataSetChanged()
            endRefresh()
        }
        if (mProjectFirstList.isEmpty()) {
            if (data.isNullOrEmpty()) {
                switchEmptyStatus()
            } else {
                switchContentStatus()
                mProjectFirstList.addAll(data)
                mCareerPlanCourseTabAdapter.notifyDataSetChanged()
                if (data.size < limit) {
                    mCareerPlanCourseTabAdapter.loadMoreEnd()
                } else {
                    mCareerPlanCourseTabAdapter.loadMoreComplete()
                }
            }
        } else {
            // An empty page after existing items only ends load-more and leaves the content view
            // as it is.
            if (data.isNullOrEmpty()) {
                mCareerPlanCourseTabAdapter.loadMoreEnd()
            } else {
                mProjectFirstList.addAll(data)
                mCareerPlanCourseTabAdapter.notifyDataSetChanged()
                if (data.size < limit) {
                    mCareerPlanCourseTabAdapter.loadMoreEnd()
                } else {
                    mCareerPlanCourseTabAdapter.loadMoreComplete()
                }
            }
        }
    }

    override fun getCourseListError() {
        if (isRefresh) {
            endRefresh()
        } else {
            // A failed page gives its offset back so the same page is asked for again.
            start -= limit
            mCareerPlanCourseTabAdapter.loadMoreFail()
        }
        // The error view replaces the list only when nothing is shown; a failed later page leaves
        // earlier items visible.
        if (mProjectFirstList.isEmpty())
            switchErrorStatus()
    }

    private lateinit var mCareerPlanCourseTabAdapter: CareerPlanCourseTabPageAdapter

    /**
     * The adapter keeps this same list instance, so it must be changed in place (clear/addAll),
     * never reassigned.
     */
    private var mProjectFirstList: MutableList<SPCourseModel> = mutableListOf()
    private fun initSetAdapter() {
        mCareerPlanCourseTabAdapter =
            CareerPlanCourseTabPageAdapter(activity, mProjectFirstList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            mCareerPlanCourseTabAdapter
        // A child click passes the COURSEID and position of the clicked item to
        // CommonUtil.sendCourseDel.
        mCareerPlanCourseTabAdapter?.setOnItemChildClickListener { adapter, view, position ->
            CommonUtil.sendCourseDel(
                requireActivity(),
                mProjectFirstList[position].COURSEID,
                position, "", ""
            )

        }

        mCareerPlanCourseTabAdapter.setEnableLoadMore(true)
        mCareerPlanCourseTabAdapter.setOnLoadMoreListener({
            // The offset is moved forward before the request, e.g. from 10 to 20 for the third
            // page.
            start += limit
            startGetData()
        }, requireView().findViewById<RecyclerView>(R.id.recyclerView))
    }
}
