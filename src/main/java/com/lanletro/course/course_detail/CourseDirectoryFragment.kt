/*
 * Shows a short preview of a course directory, the first 5 chapters, inside a lazily loaded
 * fragment, and opens CourseDirectoryActivity for the full list. newInstance stores the course and
 * directory ids in the arguments. initView reads them back and wires up the list and the more
 * button, and realLoad sends the request once the base class decides to load. Results arrive
 * through the same CourseDirectoryView callbacks the activity uses, but here each one only sets a
 * final status, with no paging.
 */
package com.lanletro.course.course_detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.course.CourseDirectory
import com.lanletro.course.CourseList
import com.lanletro.course.R
import com.blankj.utilcode.util.ToastUtils

class CourseDirectoryFragment :
    BaseLazyMVPFragment<CourseDirectoryView, CourseDirectoryPresenter>(), CourseDirectoryView {
    companion object {
        private const val KEY_COURSE_ID = "key_course_id"
        private const val KEY_DIRECTORY_ID = "key_directory_id"
        /**
         * The ids go into the arguments bundle so they are available again in initView.
         */
        fun newInstance(
            courseId: Int,
            directoryId: Int
        ): CourseDirectoryFragment {
            return CourseDirectoryFragment().apply {
                val bundle = Bundle()
                bundle.putInt(KEY_COURSE_ID, courseId)
                bundle.putInt(KEY_DIRECTORY_ID, directoryId)
                arguments = bundle
            }
        }
    }

    private var mTotal = 0
    private val mutableList: MutableList<CourseDirectory>
    private lateinit var mAdapter: CourseDirectoryAdapter
    private var mCourseId: Int? = 0
    private var mDirectoryId: Int? = 0

    init {
        mutableList = mutableListOf()
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_course_directory

    override fun initView(view: View) {
        // Both ids stay null when no arguments were set, and the presenter then receives null.
        mCourseId = arguments?.getInt(KEY_COURSE_ID, 0)
        mDirectoryId = arguments?.getInt(KEY_DIRECTORY_ID, 0)
        mAdapter = CourseDirectoryAdapter(mutableList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
        }
        requireView().findViewById<TextView>(R.id.tv_more_course).setOnClickListener {
            startActivity(
                Intent(context, CourseDirectoryActivity::class.java)
                    .putExtra("courseId", mCourseId)
                    .putExtra("directoryId", mDirectoryId)
            )
        }
    }

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getCourseDirectoryList(mCourseId, mDirectoryId, 0, 5)
    }

    override fun createPresenter(): CourseDirectoryPresenter = CourseDirectoryPresenter()

    override fun getDirectorySuccess(courseDirectory: CourseList<CourseDirectory>) {
        // A total of 0 shows the empty state and skips the adapter update.
        if (courseDirectory.total == 0) {
            switchEmptyStatus(true)
            return
        }
        switchContentStatus()
        mTotal = courseDirectory.total
        mutableList.addAll(courseDirectory.rows)
        mAdapter.notifyDataSetChanged()
        if (mTotal > 5) {
            requireView().findViewById<TextView>(R.id.tv_more_course).visibility = View.VISIBLE
        }
    }

    override fun getCourseDetailError(errorMsg: String?) {
        // The message is shown only when present; the error state is set either way.
        errorMsg?.let { ToastUtils.showLong(it) }
        switchErrorStatus(true)
    }

}
