/*
 * Shows projects in a two-column grid, fetched page by page from the presenter. It works in one of
 * two modes: browsing, filtered by four intent extras, or searching by entered text. The presenter
 * reports back through the success and error callbacks. Those callbacks all funnel into setData or
 * setDataError, which read isInitData and isRefresh to decide between switching the page status,
 * replacing the list, or appending to it. initView must run first: it reads the extras and creates
 * the adapter that the later callbacks use.
 */
package com.lanletro.course.career_plan_project

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.course.ProjectModel
import com.lanletro.course.R
import com.lanletro.course.career_plan_project_detail.CareerPlanProjectDelActivity
import com.lanletro.course.career_plan_select_project.SelectProjectTabPageAdapter
import com.blankj.utilcode.util.KeyboardUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.activity_career_plan_project.*

class CareerPlanProjectActivity : BaseMvpActivity<CareerPlanProjectView, CareerPlanProjectPresenter>(), View.OnClickListener, CareerPlanProjectView {
    // initView reads the extras with the same literal strings, so these keys must stay in step
    // with it.
    companion object {
        private val MAJORID = "majorId"//获取	专业id
        private val  SMAJORID = "sMajorId"//获取	子专业id
        private val  INDUSTRYID = "industryId"//获取	行业id
        private val  COURSETYPE = "courseType"//获取	课程类型

        fun sendIntent(context: Context, majorId: String, sMajorId: String, industryId: String, courseType: String) {
            val intent = with(context) {
                Intent(context, CareerPlanProjectActivity::class.java)
            }
            intent.putExtra(MAJORID, majorId)
            intent.putExtra(SMAJORID, sMajorId)
            intent.putExtra(INDUSTRYID, industryId)
            intent.putExtra(COURSETYPE, courseType)
            context.startActivity(intent)
        }

    }

    private lateinit var mProjectAdapter: SelectProjectTabPageAdapter.SelectProjectSubAdapter
    // Set by search and never cleared in this class, so later load-more and refresh calls keep
    // paging through search results.
    private var isSearchView: Boolean = false
    // Assigned in search; read only in search mode.
    private lateinit var mContent: String
    // True sends the next successful result down the refresh path, which clears the list before
    // appending. False is load-more, which appends.
    private var isRefresh: Boolean = true
    // True means the next result is the first page shown over the loading screen, so it switches
    // to the empty, content or error status.
    private var isInitData = true
    // Next page to request; setData increments it after every successful result, even an empty
    // one.
    private var pageIndex: Int = 1
    private var pageLimit: Int = 10
    private val mList = mutableListOf<ProjectModel>()

    private var majorId: String? = ""
    private var sMajorId: String? = ""
    private var industryId: String? = ""
    private var courseType: String? = ""

    override fun createPresenter(): CareerPlanProjectPresenter {

        return CareerPlanProjectPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_career_plan_project
    }

    override fun initView() {
        super.initView()
        // getStringExtra returns null for a missing extra; getNetWork sends "" in that case.
        majorId = intent.getStringExtra("majorId");
        sMajorId = intent.getStringExtra("sMajorId");
        industryId = intent.getStringExtra("industryId");
        courseType = intent.getStringExtra("courseType");

        // The adapter shares mList, so changing mList and then notifying is how rows change.
        mProjectAdapter = SelectProjectTabPageAdapter.SelectProjectSubAdapter(this, mList)
        val layoutManager = GridLayoutManager(this,2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mProjectAdapter
        mProjectAdapter.setEnableLoadMore(true)
        mProjectAdapter.setOnLoadMoreListener({
            if (this.isSearchView) {
                getSearchMoreCourseList()
            } else {
                getMoreCourseList()
            }
        }, recyclerView)
        mProjectAdapter.setOnItemClickListener { _, _, position ->
            CareerPlanProjectDelActivity.startIntent(this, mList[position].S_P_ID, "0")
        }
        // The loading status stays until the first result or error arrives.
        switchLoadingStatus()
        getNetWork()
        et_search.setSearchListener(this)
        tv_cancel.setOnClickListener(this)
    }

    fun getNetWork() {

        mPresenter?.getMoreProjects(majorId ?: "", sMajorId ?: "", industryId ?: "", courseType ?: "", pageIndex, pageLimit);
    }

    //搜索框结果
    override fun search(content: String) {

        // Clearing the list and restarting at page 1 through startSearch makes the search result
        // replace the browse list as a fresh first page.
        isSearchView = true
        hideSoftInput()
        switchLoadingStatus()
        mContent = content
        mList.clear()
        startSearch(mContent)
    }

    override fun getSearchProjectSuccess(list: MutableList<ProjectModel>) {
        setData( list)

    }

    override fun getSearchProjectError() {
        setDataError()
    }

    override fun getMoreProjectSuccess(list: List<ProjectModel>) {

        setData(list)
    }

    // Example with pageLimit 10: a refresh returning 10 items clears the list, appends, calls
    // loadMoreComplete and moves pageIndex from 1 to 2. A later load-more returning 4 appends,
    // calls loadMoreEnd and moves it to 3.
    private fun setData(list: List<ProjectModel>) {
        if (isInitData) {
            isInitData = false
            if (list.isEmpty()) {
                switchEmptyStatus()
                return
            } else {
                switchContentStatus()
                notDataSetAdapter(list)
            }
        } else {
            // This must run before notDataSetAdapter, so that a refresh clears the old rows before
            // the new page is added.
            changeRefreshStatus(true)
            if (list.isEmpty()) {
                mProjectAdapter.loadMoreEnd()
            } else {
                notDataSetAdapter(list)
            }
        }
        pageIndex++
    }

    private fun notDataSetAdapter(list: List<ProjectModel>) {
        mList.addAll(list)
        mProjectAdapter.notifyDataSetChanged()
        // A page shorter than pageLimit is treated as the last one.
        if (list.size < pageLimit) {
            mProjectAdapter.loadMoreEnd()
        } else {
            mProjectAdapter.loadMoreComplete()
        }
    }

    override fun getMoreProjectError() {
        setDataError()
    }



    // A failed first load shows the error status. A failed refresh ends the refresh and keeps the
    // existing rows, and a failed load-more completes so the user can scroll to retry.
    private fun setDataError() {
        if (isInitData) {
            switchErrorStatus()
        } else {
            changeRefreshStatus(false)
        }
    }

    private fun changeRefreshStatus(isSuccess: Boolean) {
        if (isRefresh) {
            endRefresh()
            clearData(isSuccess)
        } else {
            mProjectAdapter.loadMoreComplete()
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {

        // Clearing isInitData routes the result through the refresh branch of setData rather than
        // the status switching.
        isInitData = false;
        isRefresh = true;
        pageIndex = 1;
        if (this.isSearchView) {

            mPresenter?.getsearchProject(this.mContent, pageIndex, pageLimit);
        } else {

            getNetWork()
        }

    }

    override fun retryOnLoadFailed() {

        switchLoadingStatus()
    }

    private fun clearData(isRefreshSuccess: Boolean) {
        if (isRefreshSuccess) {
            mList.clear()
            mProjectAdapter.notifyDataSetChanged()
        }
    }

    private fun getMoreCourseList() {
        isInitData = false
        // isRefresh false makes the result append to mList.
        isRefresh = false
        getNetWork()
    }

    private fun getSearchMoreCourseList() {
        isInitData = false
        isRefresh = false
        mPresenter?.getsearchProject(mContent, pageIndex, pageLimit)
    }

    private fun hideSoftInput() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    private fun startSearch(mContent: String) {
        // Setting isInitData lets an empty search result show the empty status.
        isInitData = true
        pageIndex = 1
        mPresenter?.getsearchProject(mContent, pageIndex, pageLimit)
    }

    override fun onClick(v: View?) {
        if (v == tv_cancel) {
            finish()
        }
    }

}
