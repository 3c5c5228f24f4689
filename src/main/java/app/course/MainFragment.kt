/*
 * Shows a header with the exam countdown, then a tab pager: a fixed "推荐" tab with
 * RecommendFragment, followed by one CourseListFragment per DirectionTag passed in the "tagList"
 * argument. initView writes the header, reads the tags into list and only then builds the pager,
 * so list must be set before initViewPager runs. The reselect icon routes to app/tag and the
 * search icon opens SearchActivity. The presenter is a RecommendCoursePresenter.
 */
package app.course

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.navigation.router.core.Router
import app.base.ui.BasePresenterFragment
import app.base.ui.TabPagerAdapter
import app.util.SpanTextUtils
import app.course.list.CourseListFragment
import course.recommend.RecommendCoursePresenter
import course.recommend.RecommendFragment
import course.recommend.RecommendView
import com.lanletro.course.DirectionTag
import com.lanletro.course.R
import com.lanletro.course.search.SearchActivity
import kotlinx.android.synthetic.main.fragment_main.*

class MainFragment : BasePresenterFragment<RecommendView, RecommendCoursePresenter>(),
    View.OnClickListener {

    // Created on first use inside initViewPager; it uses childFragmentManager, so the tab
    // fragments are nested inside this fragment.
    private val lazyViewPagerAdapter by lazy { TabPagerAdapter(childFragmentManager) }

    override fun createPresenter() = RecommendCoursePresenter()

    override fun attachLayoutRes() = R.layout.fragment_main

    override fun initView(view: View) {
        fixStatusBar(view)
        // 修改距考试时间
        val examName = "四级考试"
        val leftDays = "365"
        // Start 1 skips the single leading "距", and end examName.length + 1 (5 here) falls right
        // after the four-character name, so the styling covers only the name.
        SpanTextUtils.makeText(tv_exam_name as TextView, "距$examName 还剩", 1, examName.length + 1, "#000000", null)
        // Range 0 to leftDays.length (0 to 3) covers only the digits "365", not the trailing " 天".
        SpanTextUtils.makeText(tv_left_days as TextView, "$leftDays 天", 0, leftDays.length, 50)
        // 获取 标签列表
        list = arguments?.getParcelableArrayList("tagList")
        // 构造 ViewPager 适配器
        initViewPager()

        // 添加 点击监听
        iv_reselect.setOnClickListener(this)
        iv_search.setOnClickListener(this)
    }

    // Null when there are no arguments or no "tagList" entry; the pager then holds only the
    // recommend tab.
    var list: List<DirectionTag>? = null

    private fun initViewPager() {
        // 构造 viewpager 适配器
        lazyViewPagerAdapter.addFragmentWithTitle(RecommendFragment(), "推荐")
        // Tabs follow the order of the tag list, after the recommend tab; each one's title is the
        // tag's name.
        list?.let { list ->
            list.forEach { tag ->
                lazyViewPagerAdapter.addFragmentWithTitle(
                    CourseListFragment.getInstance(tag),
                    tag.getNAME()
                )
            }
        }

        // The adapter must be attached before setupWithViewPager, which creates the tabs from the
        // adapter's page titles.
        viewpager.adapter = lazyViewPagerAdapter
        tabLayout.setupWithViewPager(viewpager)
    }

    override fun onClick(v: View?) {
        // Views are compared by reference against the two views given this listener in initView.
        if (v == iv_reselect) {
            Router.with().host("app").path("tag").forward()
        } else if (v == iv_search) {
            startActivity(Intent(activity, SearchActivity::class.java))
        }
    }
}
