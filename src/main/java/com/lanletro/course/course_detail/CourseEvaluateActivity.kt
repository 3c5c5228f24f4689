/*
 * Shows the full, paged list of a course's evaluations. It fetches 20 rows per request through
 * CourseEvaluatePresenter and appends them to a list shared with CourseEvaluateAdapter. The first
 * load and retries switch the whole screen between loading, content and error states.
 * Pull-to-refresh and load-more only end their own indicators. A refresh restarts the offset at 0
 * and empties the list only after new rows arrive, so a failed refresh keeps the old rows.
 */
package com.lanletro.course.course_detail

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.course.CourseEvaluate
import com.lanletro.course.CourseList
import com.lanletro.course.R
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.course_list_layout.*

class CourseEvaluateActivity : BaseMvpActivity<CourseEvaluateView, CourseEvaluatePresenter>(),
  CourseEvaluateView {
  private var mCourseId                            = 0
  private val mutableList: MutableList<CourseEvaluate> = mutableListOf()
  // Offset for the next request. It grows by 20 on every success, so after two pages it is 40.
  private var mStart                               = 0
  private var isRefresh                            = true
  private var mTotal                               = 0
  private lateinit var mAdapter: CourseEvaluateAdapter
  override fun createPresenter(): CourseEvaluatePresenter {
    return CourseEvaluatePresenter()
  }

  override fun attachLayoutRes(): Int {
    return R.layout.course_list_layout
  }

  // Stays true until the first refresh or load-more. In both result callbacks it chooses
  // full-screen status switching over indicator handling.
  private var isInitData = true
  private lateinit var titleBar: TitleBar
  
  override fun initView() {
    super.initView()
    titleBar = findViewById(R.id.title_bar)
    titleBar.setTitleText("全部评价")
    mCourseId = intent.getIntExtra("courseId", 0)
    mAdapter = CourseEvaluateAdapter(mutableList)
    mAdapter.setEnableLoadMore(true)
    mAdapter.setOnLoadMoreListener({
      onLoadMore()
    }, recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.adapter = mAdapter
    loadData()
  }
  
  private fun loadData() {
    switchLoadingStatus()
    // Always asks for offset 0. mStart is left alone here, because only getEvaluateSuccess
    // advances it.
    mPresenter?.getCourseEvaluateList(mCourseId, 0, 20)
  }
  
  override fun retryOnLoadFailed() {
    loadData()
  }
  
  override fun onRefreshBegin(frame: PtrFrameLayout?) {
    isInitData = false
    isRefresh = true
    mStart = 0
    mPresenter?.getCourseEvaluateList(mCourseId, mStart, 20)
  }
  
  private fun onLoadMore() {
    isInitData = false
    isRefresh = false
    mPresenter?.getCourseEvaluateList(mCourseId, mStart, 20)
  }
  
  override fun getEvaluateSuccess(courseEvaluates: CourseList<CourseEvaluate>) {
    if (isInitData) {
      switchContentStatus()
    } else {
      changeRefreshStatus(true)
    }
    mStart += 20
    mTotal = courseEvaluates.total
    val textView = TextView(this)
    textView.textSize = 14f
    textView.text = "共${mTotal}条评价"
    titleBar.setRightView(textView)
    mutableList.addAll(courseEvaluates.rows)
    mAdapter.notifyDataSetChanged()
    // Example with total 45: pages of 20, 20 and 5 leave 45 rows. The first two successes call
    // loadMoreComplete and the third calls loadMoreEnd.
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
      // Runs before addAll in getEvaluateSuccess, so a successful refresh replaces the rows
      // instead of appending to them.
      clearData(isSuccess)
    } else {
      mAdapter.loadMoreComplete()
    }
  }
  
  private fun clearData(isRefreshSuccess: Boolean) {
    if (isRefreshSuccess) {
      mutableList.clear()
    }
  }
  
  override fun onDestroy() {
    super.onDestroy()
    mutableList.clear()
  }
}
