/*
 * Loads course-type tags for a major through the presenter, then builds one tab and one child
 * course-list fragment for each course type, linking a TabLayout to a ViewPager. initView must run
 * before the presenter callback, because it assigns tabThird, which initViewPager uses. The
 * fragment's activity is handed to the pager adapter. Errors from the tag request switch the whole
 * page to the error status.
 */
package com.lanletro.course.career_plan_course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.course.R
import com.lanletro.course.SPCourseTypeModel
import com.lanletro.course.SPTagsModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayout

class CareerPlanCourseTabParentPageFragment :
    BaseLazyMVPFragment<CareerPlanCourseTabParentPageView, CareerPlanCourseTabParentPagePresenter>(),
    CareerPlanCourseTabParentPageView {
    private var majorId = 0
    private var sMajorId = 0
    private var industryId = 0

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_career_plan_course_tab_parent
    }

    override fun initView(view: View) {
        majorId = arguments!!.getInt(MAJORID)
        sMajorId = arguments!!.getInt(SMAJORID)
        industryId = arguments!!.getInt(INDUSTRYID)
        tabThird = view.findViewById<TabLayout>(R.id.tab_third)
    }

    override fun realLoad() {
        LogUtils.e("reload")
        // The request uses majorId and sMajorId with a third argument fixed at 0, and the loading
        // status is shown while it runs.
        mPresenter?.getCareerPlanTagLists(majorId, sMajorId, 0)
        switchLoadingStatus()
    }

    /**
     * Each entry of courseType becomes one tab page.
     */
    override fun getSPTagListSuccess(list: SPTagsModel) {
        initViewPager(list.courseType)
    }

    override fun createPresenter(): CareerPlanCourseTabParentPagePresenter {
        return CareerPlanCourseTabParentPagePresenter()
    }

    companion object {
        private const val MAJORID = "majorId"
        private const val SMAJORID = "sMajorId"
        private const val INDUSTRYID = "industryId"
        private const val COURSETYPE = "courseType"
        fun newInstance(
            majorId: Int,
            sMajorId: Int,
            industryId: Int,
            courseType: Int
        ): CareerPlanCourseTabParentPageFragment {
            val fragment = CareerPlanCourseTabParentPageFragment()
            val bundle = Bundle()
            bundle.putInt(MAJORID, majorId)
            bundle.putInt(SMAJORID, sMajorId)
            bundle.putInt(INDUSTRYID, industryId)
            bundle.putInt(COURSETYPE, courseType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Accessed only after initView assigns it; earlier access throws.
     */
    private lateinit var tabThird: TabLayout

    /**
     * Each child fragment gets industryId 0 and the course type's S_C_C_ID as its courseType, and
     * the tab titles follow the same order as the pages.
     */
    private fun initViewPager(list: List<SPCourseTypeModel>) {
        val views = mutableListOf<CareerPlanCourseTabPageFragment>()
        val tab = mutableListOf<String>()
        list.forEach {
            LogUtils.e("initpager=2=" + it.SCC_NAME)
            tab.add(it.SCC_NAME)
            val tabView = tabThird.newTab().setCustomView(
                getTabView(it.SCC_NAME)
            )
            tabThird.addTab(tabView)
            views.add(
                CareerPlanCourseTabPageFragment.newInstance(
                    majorId, sMajorId,
                    0, it.S_C_C_ID.toInt()
                )
            )
        }
        requireView().findViewById<ViewPager>(R.id.mCCourseVP).adapter =
            CoursePagerAdapter(childFragmentManager, requireActivity(), views, tab)
        // setupWithViewPager removes existing tabs and rebuilds them from the adapter, which drops
        // the custom views added in the loop above; the loop below sets them again.
        tabThird.setupWithViewPager(requireView().findViewById(R.id.mCCourseVP))
        requireView().findViewById<ViewPager>(R.id.mCCourseVP)
            .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabThird))
        for (i in list.indices) {
            // The !! depends on the adapter producing exactly one tab per list entry.
            tabThird.getTabAt(i)!!.setCustomView(
                getTabView(list[i].SCC_NAME)
            )
        }
    }

    override fun getSPTagListError() {
        switchErrorStatus()
    }

    /**
     * Inflated with a null parent, so the width is set explicitly on the TextView's params.
     */
    private fun getTabView(str: String): View {
        val view =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.item_tablayout_career_plan_course, null)
        view.findViewById<TextView>(R.id.tab_text).text = str
        val mWidths = ScreenUtils.getScreenWidth();
        val mWidths2 = view.findViewById<TextView>(R.id.tab_text).layoutParams
        // The cast requires the tab_text view's parent in the layout to be a LinearLayout, or it
        // throws ClassCastException.
        val params = mWidths2 as LinearLayout.LayoutParams
        // A quarter of the screen width, e.g. 1080 px gives 270 px, so about four tabs fit across
        // the screen.
        params.width = mWidths / 4
        view.findViewById<TextView>(R.id.tab_text).layoutParams = params
        return view
    }
}
