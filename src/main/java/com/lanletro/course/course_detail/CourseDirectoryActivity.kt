/*
 * Shows a course's full lesson directory as a paged list of 20 rows, with pull-to-refresh and
 * load-more both going through CourseDirectoryPresenter. The flags isInitData and isRefresh are
 * set before each request and decide how the shared callbacks react. The first load switches the
 * whole-screen loading, content or error states, a refresh ends the pull gesture and replaces the
 * list, and load-more only appends. mStart is the next offset and only advances on success, so a
 * failed page is asked for again at the same offset.
 */
package com.lanletro.course.course_detail

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.course.CourseDirectory
import com.lanletro.course.CourseList
import com.lanletro.course.R
import `in`.srain.cube.views.ptr.PtrFrameLayout

class CourseDirectoryActivity : BaseMvpActivity<CourseDirectoryView, CourseDirectoryPresenter>(),
    CourseDirectoryView {
    private val mutableList: MutableList<CourseDirectory> = mutableListOf()
    private lateinit var mAdapter: CourseDirectoryAdapter
    private var mTotal: Int = 0
    private var mStart: Int = 0
    private var isRefresh: Boolean = true
    private var isInitData: Boolean = true
    private var mCourseId: Int = 0
    private var mDirectoryId: Int = 0

    private lateinit var titleBar: TitleBar
    override fun attachLayoutRes(): Int = R.layout.course_list_layout

    override fun createPresenter(): CourseDirectoryPresenter = CourseDirectoryPresenter()

    override fun initView() {
        super.initView()
        titleBar = findViewById(R.id.title_bar)
        titleBar.setTitleText("全部课程")
        // A directoryId of 0, the default when the extra is missing, makes the presenter fetch the
        // course directory by courseId instead of a meal directory.
        mCourseId = intent.getIntExtra("courseId", 0)
        mDirectoryId = intent.getIntExtra("directoryId", 0)
        mAdapter = CourseDirectoryAdapter(mutableList)
        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnLoadMoreListener({
            onLoadMore()
        }, findViewById(R.id.recyclerView))
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CourseDirectoryActivity)
            adapter = mAdapter
        }
        loadData()
    }

    private fun loadData() {
        switchLoadingStatus()
        // The first load and its retry always start at offset 0 with isInitData still true, so
        // their results go to the full-screen status views.
        mPresenter?.getCourseDirectoryList(mCourseId, mDirectoryId, 0, 20)
    }

    override fun retryOnLoadFailed() {
        loadData()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isInitData = false
        isRefresh = true
        mStart = 0
        mPresenter?.getCourseDirectoryList(mCourseId, mDirectoryId, mStart, 20)
    }

    private fun onLoadMore() {
        isInitData = false
        isRefresh = false
        mPresenter?.getCourseDirectoryList(mCourseId, mDirectoryId, mStart, 20)
    }

    override fun getDirectorySuccess(courseDirectory: CourseList<CourseDirectory>) {
        if (isInitData) {
            switchContentStatus()
        } else {
            // Runs before addAll so that, on a refresh, the old rows are cleared first and only
            // the fresh page remains.
            changeRefreshStatus(true)
        }
        // After a refresh mStart was reset to 0, so it becomes 20 here; each load-more then moves
        // it on by one page.
        mStart += 20
        val totalView = TextView(this)
        totalView.textSize = 14f
        totalView.text = "共${courseDirectory.total}课时"
        titleBar.setRightView(totalView)
        mTotal = courseDirectory.total
        mutableList.addAll(courseDirectory.rows)
        mAdapter.notifyDataSetChanged()
        if (mTotal <= mutableList.size) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun getCourseDetailError(errorMsg: String?) {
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
            mAdapter.loadMoreComplete()
        }
    }

    /**
     * 根据获取数据的结果是否成功来清空原来的列表数据
     */
    private fun clearData(isRefreshSuccess: Boolean) {
        if (isRefreshSuccess) mutableList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        mutableList.clear()
    }
}
