/*
 * Shows a short preview of a course's evaluations and loads only the first 5 rows when the lazy
 * fragment first loads. It links to CourseEvaluateActivity for the full list. The course id
 * travels in the fragment arguments set by newInstance and is passed on as the "courseId" extra
 * that the activity reads. Results and errors arrive through the CourseEvaluateView callbacks from
 * CourseEvaluatePresenter.
 */
package com.lanletro.course.course_detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.course.CourseEvaluate
import com.lanletro.course.CourseList
import com.lanletro.course.R
import com.blankj.utilcode.util.ToastUtils

class CourseEvaluateFragment : BaseLazyMVPFragment<CourseEvaluateView, CourseEvaluatePresenter>(),
  CourseEvaluateView {
  private val mutableList: MutableList<CourseEvaluate> = mutableListOf()
  private lateinit var mAdapter: CourseEvaluateAdapter
  private var mCourseId: Int?                          = 0
  private var mTotal                                   = 0
  
  override fun initView(view: View) {
    // Is null when no arguments were set, because the safe call then skips getInt.
    mCourseId = arguments?.getInt(KEY_COURSE_ID, 0)
    mAdapter = CourseEvaluateAdapter(mutableList)
    requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = mAdapter
    }
    requireView().findViewById<TextView>(R.id.tv_more_evaluate).setOnClickListener {
      startActivity(
        Intent(
          context,
          CourseEvaluateActivity::class.java
        ).putExtra("courseId", mCourseId)
      )
    }
  }
  
  override fun realLoad() {
    switchLoadingStatus()
    mPresenter?.getCourseEvaluateList(mCourseId, 0, 5)
  }
  
  override fun getCourseDetailError(errorMsg: String?) {
    if (errorMsg != null) {
      ToastUtils.showLong(errorMsg)
    }
    switchErrorStatus(true)
  }
  
  override fun getEvaluateSuccess(courseEvaluates: CourseList<CourseEvaluate>) {
    // A total of 0 shows the empty state and leaves the list untouched.
    if (courseEvaluates.total == 0) {
      switchEmptyStatus(true)
      return
    }
    switchContentStatus()
    mTotal = courseEvaluates.total
    mutableList.addAll(courseEvaluates.rows)
    mAdapter.notifyDataSetChanged()
    // The link stays hidden unless more rows exist than the 5 fetched; with a total of 6 it
    // appears.
    if (mTotal > 5) {
      requireView().findViewById<TextView>(R.id.tv_more_evaluate).visibility = View.VISIBLE
    }
  }
  
  companion object {
    private const val KEY_COURSE_ID = "key_course_id"
  
    /**
     * Use this factory so that KEY_COURSE_ID is in the arguments that initView reads.
     */
    fun newInstance(courseId: Int): CourseEvaluateFragment =
      CourseEvaluateFragment().apply {
        arguments = Bundle().apply {
          putInt(KEY_COURSE_ID, courseId)
        }
      }
  }
  
  override fun createPresenter(): CourseEvaluatePresenter {
    return CourseEvaluatePresenter()
  }
  
  override fun attachLayoutRes(): Int {
    return R.layout.fragment_course_evaluate
  }
}
