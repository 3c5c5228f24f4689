/*
 * Shows a paged list of courses filtered by the major, sub-major, industry and course type given
 * in the launching intent. initView reads those extras, wires the adapter to mList and asks the
 * presenter for the first page. The presenter answers through getCourseListSuccess or
 * getCourseListError. The flags isInitData and isRefresh tell each callback whether the reply is
 * for the first load, a pull-to-refresh or a load-more. start moves forward by limit after each
 * successful reply.
 */
package com.lanletro.course.career_plan_course_all

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.course.R
import com.lanletro.course.SPCourseModel
import com.lanletro.course.career_plan_choose_course.ChooseCourseTabPageAdapter
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.activity_career_plan_courseall.*

class CareerPlanCourseAllActivity : BaseMvpActivity<CareerPlanCourseAllView, CareerPlanCourseAllPresenter>(), CareerPlanCourseAllView {

    // The extra keys used by sendIntent must match the ones read back in initView, or the filters
    // arrive empty.
    companion object {
        private const val MAJORID = "majorId"
        private const val SMAJORID = "sMajorId"
        private const val INDUSTRYID = "industryId"
        private const val COURSETYPE = "courseType"
        fun sendIntent(context: Context, majorId: String, sMajorId: String, industryId: String, courseType: String) {
            val intent = Intent(context, CareerPlanCourseAllActivity::class.java)
            intent.putExtra(MAJORID, majorId)
            intent.putExtra(SMAJORID, sMajorId)
            intent.putExtra(INDUSTRYID, industryId)
            intent.putExtra(COURSETYPE, courseType)
            context.startActivity(intent)
        }
    }

    // Assigned in initView before the first request is sent, so every network callback finds it
    // set.
    private lateinit var mCourseAdapter: ChooseCourseTabPageAdapter.ChooseCourseTabPageSubAdapter

    override fun createPresenter(): CareerPlanCourseAllPresenter {
        return CareerPlanCourseAllPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_career_plan_courseall
    }

    // start is the row offset of the next page to request, and limit is the page size.
    private var start: Int = 0
    private var isRefresh = true
    // isInitData stays true only until the first pull-to-refresh or load-more. After that,
    // failures no longer show the full error screen.
    private var isInitData = true
    private var limit: Int = 20
    // The adapter holds this same list, so every change must be followed by notifyDataSetChanged.
    private val mList = mutableListOf<SPCourseModel>()
    private var majorId: String = ""
    private var sMajorId: String = ""
    private var industryId: String = ""
    private var courseType: String = ""

    override fun initView() {
        super.initView()
        majorId = intent.getStringExtra(MAJORID).toString()
        sMajorId = intent.getStringExtra(SMAJORID).toString()
        industryId = intent.getStringExtra(INDUSTRYID).toString()
        courseType = intent.getStringExtra(COURSETYPE).toString()
        mCourseAdapter = ChooseCourseTabPageAdapter.ChooseCourseTabPageSubAdapter(this, mList)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mCourseAdapter
        }
        mCourseAdapter.run {
            setEnableLoadMore(true)
            // A load-more request reuses the current start, which the previous success already
            // advanced.
            setOnLoadMoreListener({ getMoreCourseList() }, recyclerView)
            setOnItemClickListener { _, _, position ->
                CommenOpenUtil.setNoteRecord(0, "行业岗位课列表", 91)
                // position indexes mList directly because the adapter displays that list.
                CommonUtil.sendCourseDel(this@CareerPlanCourseAllActivity, mList[position].COURSEID, position, "", "")
            }
        }
        // The loading view is shown before the first request so the first reply can replace it
        // with content, empty or error.
        switchLoadingStatus()
        getNetWork()
    }

    fun getNetWork() {
        mPresenter?.getPracticeCourseList(majorId, sMajorId, industryId, courseType, start, limit)
    }

    // With limit 20, a first page of 20 rows keeps load-more open. A later page of 7 rows calls
    // loadMoreEnd.
    override fun getCourseListSuccess(data: List<SPCourseModel>) {
        if (isInitData) {
            if (data.isEmpty()) {
                switchEmptyStatus()
                return
            }
            switchContentStatus()
            mList.addAll(data)
            mCourseAdapter.notifyDataSetChanged()
            if (data.size < limit) {
                mCourseAdapter.loadMoreEnd()
            } else {
                mCourseAdapter.loadMoreComplete()
            }
        } else {
            // For a refresh, this clears the old rows before the new page is added. Reversing the
            // order would wipe the fresh data.
            changeRefreshStatus(true)
            if (data.isNotEmpty() && data.size >= limit) {
                mList.addAll(data)
                mCourseAdapter.notifyDataSetChanged()
                mCourseAdapter.loadMoreComplete()
            } else {
                mList.addAll(data)
                mCourseAdapter.notifyDataSetChanged()
                mCourseAdapter.loadMoreEnd()
            }
        }
        // start grows by limit even when fewer rows arrive, for example from 20 to 40 after 7
        // rows. An empty first reply returns early and leaves start at 0.
        start += limit
    }

    // After the first load, a failure only stops the refresh spinner or the load-more indicator
    // and keeps the current rows.
    override fun getCourseListError() {
        if (isInitData) {
            switchErrorStatus()
        } else {
            changeRefreshStatus(false)
        }
    }

    // The list is cleared only when isSuccess is true, so a failed refresh leaves the previous
    // rows shown.
    private fun changeRefreshStatus(isSuccess: Boolean) {
        if (isRefresh) {
            endRefresh()
            clearData(isSuccess)
        } else {
            mCourseAdapter.loadMoreComplete()
        }
    }

    // The offset resets to 0, but mList is not emptied until a successful reply arrives.
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isInitData = false
        isRefresh = true
        start = 0
        getNetWork()
    }

    override fun retryOnLoadFailed() {
        switchLoadingStatus()
        getNetWork()
    }

    private fun clearData(isRefreshSuccess: Boolean) {
        if (isRefreshSuccess) {
            mList.clear()
        }
    }

    private fun getMoreCourseList() {
        isInitData = false
        isRefresh = false
        getNetWork()
    }
}
