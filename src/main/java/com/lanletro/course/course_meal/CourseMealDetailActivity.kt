/*
 * Shows the titled directory of one course, loaded 20 entries per request through
 * CourseMealDetailPresenter. The course id and title come from the intent, and initView sets up
 * load-more and asks for the first page. getDirectorySuccess either replaces the list (refresh) or
 * appends to it (load-more), attaches the adapter once rows arrive, and shows the empty view when
 * a page has none.
 */
package com.lanletro.course.course_meal

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.course.CourseDirectory
import com.lanletro.course.CourseList
import com.lanletro.course.R
import com.lanletro.course.course_detail.CourseDirectoryAdapter

import `in`.srain.cube.views.ptr.PtrFrameLayout

class CourseMealDetailActivity :
    BaseMvpActivity<CourseMealDetailView, CourseMealDetailPresenter>(), CourseMealDetailView {

    private var courseId: Int = 0

    private var mStart = 0

    private var mTotal = 0

    private lateinit var titleBar: TitleBar

    /**
     * Replaced by the intent's title extra; if that is null the title bar keeps its layout title.
     */
    private var courseTitle: String? = "课程目录"

    /**
     * True until a refresh or load-more begins; only while it is true does an error show the empty
     * view.
     */
    private var isInited = true

    private var isRefresh = true

    private val mList: MutableList<CourseDirectory> = ArrayList()

    private val mAdapter = CourseDirectoryAdapter(mList)

    override fun initView() {
        super.initView()

        courseId = intent.getIntExtra("id", 0)
        courseTitle = intent.getStringExtra("title")

        titleBar = findViewById(R.id.title_bar)
        courseTitle?.let {
            titleBar.setTitleText(it)
        }

        mAdapter.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener({
                getMoreDirectory()
            }, findViewById(R.id.recyclerView))
        }

        mPresenter?.getDirectory(courseId, mStart)
    }

    override fun createPresenter(): CourseMealDetailPresenter = CourseMealDetailPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_course_meal_detail

    override fun getDirectorySuccess(courseDirectory: CourseList<CourseDirectory>) {
        // Pages are requested 20 items at a time
        mStart += 20
        mTotal = courseDirectory.total
        // Refresh ends the pull animation and drops old rows first; load-more only ends the footer
        // before the new rows are appended.
        if (isRefresh) {
            endRefresh()
            mList.clear()
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.notifyDataSetChanged()
        }
        mList.addAll(courseDirectory.rows)

        if (courseDirectory.rows.isNotEmpty()) {
            // The layout manager and adapter are set again on every non-empty response.
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager =
                    LinearLayoutManager(this@CourseMealDetailActivity)
                adapter = mAdapter
            }
            if (mTotal <= mList.size) {
                mAdapter.loadMoreEnd()
            }
        } else {
            // Any empty page shows the empty view, including one returned by load-more.
            findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

    override fun getError(msg: String?) {
        if (isRefresh) {
            endRefresh()
        } else {
            mAdapter.loadMoreFail()
        }
        if (isInited) {
            findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

    /**
     * Restarts from offset 0; the next success clears mList because isRefresh is now true.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isInited = false
        isRefresh = true
        mStart = 0
        mPresenter?.getDirectory(courseId, mStart)
    }

    private fun getMoreDirectory() {
        isInited = false
        isRefresh = false
        mPresenter?.getDirectory(courseId, mStart)
    }
}
