/*
 * Shows a class's courses in a paged list and opens a course's detail on tap. Pull-to-refresh and
 * the first load request offset 0, while load-more requests the next offset. onGetClassCourseList
 * merges each page into mCourseList, which backs the adapter, then sets the load-more state and
 * the empty or content state. mTmpStart holds the offset of the request in flight, and mStart
 * holds the last one that succeeded.
 */
package com.lanletro.evralin.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.ClassCourseBean
import com.lanletro.evralin.bean.ClassCourseList
import com.lanletro.evralin.presenter.ClassCourseListPresenter
import com.lanletro.evralin.presenter.view.IClassCourseListView
import com.lanletro.evralin.ui.adapter.ClassCourseAdapter
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.activity_class_course_list.*

class ClassCourseListActivity : BaseMvpActivity<IClassCourseListView, ClassCourseListPresenter>(), IClassCourseListView {
    private var mAdapter: ClassCourseAdapter? = null
    private val mCourseList = arrayListOf<ClassCourseBean>()
    private var mStart = 0
    private var mTmpStart = 0
    private var mClassId = ""

    override fun attachLayoutRes() = R.layout.activity_class_course_list

    override fun initView() {
        super.initView()
        // A missing extra becomes an empty id, which is still sent with every request.
        mClassId = intent.getStringExtra(KEY_CLASS_ID) ?: ""
        val className = intent.getStringExtra(KEY_CLASS_NAME) ?: "班级课程"
        titleBar.setTitleText(className)
        rvClassCourse.layoutManager = LinearLayoutManager(this)
        mAdapter = ClassCourseAdapter(mCourseList)
        rvClassCourse.adapter = mAdapter
        mAdapter?.setEnableLoadMore(true)
        mAdapter?.setOnLoadMoreListener({ loadMore() }, rvClassCourse)
        mAdapter?.setOnItemClickListener { _, _, position -> onCourseClick(position) }
        getCourseList()
    }

    private fun onCourseClick(position: Int) {
        // The position indexes mCourseList directly, because the adapter was built on that same
        // list.
        val bean = mCourseList[position]
        LearnCourseDetailActivity.start(this, bean.mainId().toString())
    }

    override fun createPresenter(): ClassCourseListPresenter = ClassCourseListPresenter()

    private fun getCourseList() {
        switchLoadingStatus()
        onRefreshBegin(null)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        mTmpStart = 0
        mPresenter?.getClassCourseList(mClassId, mTmpStart)
    }

    private fun loadMore() {
        // Steps 20 past the last loaded offset, so with mStart at 20 this asks for 40. A failed
        // request leaves mStart unchanged, so the next try repeats the same offset.
        mTmpStart = mStart + 20
        mPresenter?.getClassCourseList(mClassId, mTmpStart)
    }

    private fun isLoadMore(): Boolean {
        return mTmpStart > 0
    }

    override fun onGetClassCourseList(classCourseList: ClassCourseList) {
        // The offset is committed only on success. isLoadMore then tells a first page, which
        // replaces the list, from a later one, which appends to it.
        mStart = mTmpStart
        if (!isLoadMore()) {
            endRefresh()
            mCourseList.clear()
        }
        mCourseList.addAll(classCourseList.rows)
        mAdapter?.notifyDataSetChanged()
        // Compares the running count with the server total. With a total of 45, load-more is
        // marked complete after 20 and 40 items and ended at 45.
        if (mCourseList.size < classCourseList.total) {
            mAdapter?.loadMoreComplete()
        } else {
            mAdapter?.loadMoreEnd()
        }
        if (mCourseList.isEmpty()) {
            switchEmptyStatus()
        } else {
            switchContentStatus()
        }
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        if (isLoadMore()) {
            mAdapter?.loadMoreFail()
        }
        // A failed refresh or load-more keeps the items already shown; the error state replaces
        // content only when nothing is loaded.
        if (mCourseList.isEmpty()) {
            switchErrorStatus()
        }
    }

    override fun retryOnLoadFailed() {
        getCourseList()
    }

    companion object {
        private const val KEY_CLASS_ID = "key_class_id"
        private const val KEY_CLASS_NAME = "key_class_name"
        fun start(context: Context, classId: String, className: String?) {
            val intent = Intent(context, ClassCourseListActivity::class.java)
            intent.putExtra(KEY_CLASS_ID, classId)
            intent.putExtra(KEY_CLASS_NAME, className)
            context.startActivity(intent)
        }
    }
}
