/*
 * Lists boutique courses for one country in a RecyclerView, using a presenter that reports back
 * through getCourseListSuccess or getCourseListError. getInstance puts the tab name into the
 * arguments, and initView turns that name into the country filter before the first load. realLoad
 * and onResume request the list again. Each success builds a fresh adapter from the returned rows,
 * and a failure shows the empty state with a toast.
 */
package com.lanletro.boutique_class.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.Rows
import com.lanletro.boutique_class.presenter.CourseListPresenter
import com.lanletro.boutique_class.presenter.view.CourseListView
import com.lanletro.boutique_class.ui.adapter.BoutiqueCourseAdapter
import com.blankj.utilcode.util.ToastUtils

class CourseFragment : BaseLazyMVPFragment<CourseListView, CourseListPresenter>(), CourseListView {
    /**
     * Country filter sent to the presenter; an empty string means no filter.
     */
    var country = ""

    companion object {
        /**
         * Stores the tab name under the "name" key, which initView reads back to derive country.
         */
        fun getInstance(name: String): CourseFragment {
            val fragment = CourseFragment()
            val bundle = Bundle()
            bundle.putString("name", name)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var mAdapter: BoutiqueCourseAdapter

    override fun initView(view: View) {
        fixStatusBar(view)
        // "全部" (all) means no country filter
        val name = arguments?.getString("name") ?: ""
        // Example: "全部" gives country "", while any other name, such as a country label, is passed
        // through unchanged.
        country = if (name == "全部") "" else name
        getCourseList()
    }

    private fun getCourseList() {
        // The loading state is shown first so that either presenter callback can switch it to
        // content or empty.
        switchLoadingStatus()
        mPresenter?.getCourseList(country)
    }

    override fun getCourseListSuccess(list: Rows) {
        switchContentStatus()
        // Each success replaces the adapter and layout manager rather than updating a list, so
        // mAdapter is only initialised once a first success has arrived.
        mAdapter = BoutiqueCourseAdapter(context, list.rows)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun getCourseListError() {
        switchEmptyStatus()
        ToastUtils.showShort("获取数据失败")
    }

    override fun createPresenter(): CourseListPresenter {
        return CourseListPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_boutique_course
    }

    override fun realLoad() {
        getCourseList()
    }

    override fun onResume() {
        super.onResume()
        realLoad()
    }
}
