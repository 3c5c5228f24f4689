/*
 * Shows the logged-in user's courses for one page id, taken from the fragment arguments, in a
 * RecyclerView. realLoad asks MyCoursePresenter for the list. It runs on lazy load, on retry, and
 * when a login or payment event arrives through EventBus. The presenter answers through
 * getMyCourseListsNewSuccess or onError. Each of these rewrites mMyCourseList and then refreshes
 * the adapter. Tapping a row opens course details through CommonUtil.sendCourseDel, using mainId
 * or else mainId2.
 */
package com.lanletro.evralin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.LearnCourseBeanNew
import com.lanletro.evralin.bean.LearnCourseList
import com.lanletro.evralin.common.MyCoursePage
import com.lanletro.evralin.presenter.MyCoursePresenter
import com.lanletro.evralin.presenter.view.IMyCourseView
import com.lanletro.evralin.ui.activity.ClassCourseListActivity
import com.lanletro.evralin.ui.activity.LearnCourseDetailActivity
import com.lanletro.evralin.ui.adapter.MyLearnCourseAdapter
import com.lanletro.evralin.widgets.MyCourseTabSelector
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.fragment_my_course.*
import org.greenrobot.eventbus.Subscribe

/**
 * 我的课程
 * */
class MyCourseFragment : BaseLazyMVPFragment<IMyCourseView, MyCoursePresenter>(), IMyCourseView {

    private lateinit var mParentTabLearned: MyCourseTabSelector
    private lateinit var mParentTabNotLearn: MyCourseTabSelector
    private lateinit var mParentTabLearning: MyCourseTabSelector
    private lateinit var mMyCourseAdapter: MyLearnCourseAdapter
    /**
     * mStart is the offset of the last page applied and mTmpStart is the offset of the request in
     * flight. onGetMyCourseList copies mTmpStart into mStart, and a nonzero mTmpStart means the
     * result is appended instead of replacing the list.
     */
    private var mStart: Int = 0
    private var mTmpStart: Int = 0
    /**
     * The adapter holds this same list instance, so every change here appears only after
     * notifyDataSetChanged.
     */
    private val mMyCourseList = ArrayList<LearnCourseBeanNew>()

    private var mPageId: String = ""

    override fun attachLayoutRes(): Int = R.layout.fragment_my_course

    override fun initView(view: View) {

        // newInstance must supply a numeric id, because realLoad parses this value with toInt.
        mPageId = arguments?.getString(KEY_PAGE_ID) ?: ""
        mMyCourseAdapter = MyLearnCourseAdapter(mPageId,mMyCourseList)

        rvMyCourse.layoutManager = LinearLayoutManager(mActivity)
        rvMyCourse.adapter = mMyCourseAdapter
        // When mainId is 0, the tap falls back to mainId2 and sends "0" as the main id. When both
        // are 0, a toast says there is no course detail. Otherwise it sends mainId together with
        // the student product package key.
        mMyCourseAdapter.setOnItemClickListener { _, _, position ->

            if (mMyCourseList[position].mainId() == 0) {
                if (mMyCourseList[position].mainId2() != 0) {
                    CommenOpenUtil.setNoteRecord(0, "学习课程列表", 93)
                    CommonUtil.sendCourseDel(mActivity, "0", position, "MyCourseFragment",
                        mMyCourseList[position].mainId2().toString())
                }
                else {
                    ToastUtils.showShort("暂无课程详情")
                }
            }
            else {
                CommenOpenUtil.setNoteRecord(0, "学习课程列表", 93)
                CommonUtil.sendCourseDel(mActivity, mMyCourseList[position].mainId().toString(), position, "MyCourseFragment",
                    mMyCourseList[position].PK_STUDENT_PRODUCT_PACKAGE.toString())
            }
        }
    }

    /**
     * Chooses the screen by course kind. A normal course opens the detail activity, a class course
     * opens the class list with its name, and a series course routes to course/series_course with
     * the int id. Any other kind shows an unsupported toast.
     */
    private fun onCourseClick(position: Int) {
        val lcbn = mMyCourseList.get(position)
        when {
            lcbn.isNormalCourse() -> {
                LearnCourseDetailActivity.start(mActivity, lcbn.mainId().toString())
            }
            lcbn.isClassCourse() -> {
                ClassCourseListActivity.start(mActivity, lcbn.mainId().toString(), lcbn.NAME)
            }
            lcbn.isSeriesCourse() -> {
                Router.with(this).host("course").path("series_course").putInt("id", lcbn.mainId()).forward()
            }
            else -> {
                ToastUtils.showShort("暂不支持，敬请期待")
            }
        }
    }

    override fun createPresenter(): MyCoursePresenter {
        return MyCoursePresenter()
    }

    /**
     * When logged out nothing is requested and the current rows stay. Resetting mTmpStart to 0
     * makes the next page result replace the list.
     */
    override fun realLoad() {
        if (UserConfig.getInstance().isLogin) {
            switchLoadingStatus()
            mTmpStart = 0
            mPresenter?.getMyCourseListNew(mPageId.toInt())

        }
    }

    private fun loadMore() {
        // Only records the next offset, 20 past the last applied one: 0 gives 20, then 40.
        mTmpStart = mStart + 20
    }

    private fun isLoadMore(): Boolean {
        return mTmpStart > 0
    }

    /**
     * The empty state is shown only when the server total is zero or less and nothing is already
     * on screen. Once the list size reaches the total, for example 40 rows of 40, loadMoreEnd
     * stops further paging.
     */
    override fun onGetMyCourseList(learnCourseList: LearnCourseList) {
        mStart = mTmpStart

        if (learnCourseList.total <= 0 && mMyCourseList.isEmpty()) {
            switchEmptyStatus(true)
            return
        }

        if (!isLoadMore()) {
            mMyCourseList.clear()
        }

        switchContentStatus()
        mMyCourseList.addAll(learnCourseList.rows)
        mMyCourseAdapter.notifyDataSetChanged()

        if (mMyCourseList.size >= learnCourseList.total) {
            mMyCourseAdapter.loadMoreEnd()
        } else {
            mMyCourseAdapter.loadMoreComplete()
        }
    }


    private fun initParentData(total: Int) {

        // Page ids "1", "2" and "3" update the learning, not-learned and learned tabs. Other ids
        // are ignored.
        when (mPageId) {
            MyCoursePage.PAGE_LEARNING -> {
                mParentTabLearning.setCourseCount(total)
            }
            MyCoursePage.PAGE_NOT_LEARN -> {
                mParentTabNotLearn.setCourseCount(total)
            }
            MyCoursePage.PAGE_LEARNED -> {
                mParentTabLearned.setCourseCount(total)
            }
            else -> {
            }
        }
    }

    override fun getMyCourseListsNewSuccess(learnCourseList: LearnCourseList) {
        LogUtils.e("getMyCourseListsNewSuccess()==")
        switchContentStatus()
        val total = learnCourseList.total
        // With no courses, the list is replaced by a single placeholder bean whose last argument
        // is "0", so the adapter still has one row.
        if (total <= 0) {
            mMyCourseList.clear()
            val lcbn = LearnCourseBeanNew("", "", "", "", "", "0", "0", "", 0, "000", "000", "000", 0, "0")
            mMyCourseList.add(lcbn)
            mMyCourseAdapter.notifyDataSetChanged()
        }
        else {
            mMyCourseList.clear()
            mMyCourseList.addAll(learnCourseList.rows)
            mMyCourseAdapter.notifyDataSetChanged()
        }
    }


    override fun onError(errMsg: String) {
        switchContentStatus()
        // The placeholder, with last argument "2", is added only when nothing is shown. Rows that
        // are already loaded survive a failed refresh.
        if (mMyCourseList.isEmpty()) {
            val lcbn = LearnCourseBeanNew("", "", "", "", "", "0", "0", "", 0, "000", "000", "000", 0, "2")
            mMyCourseList.add(lcbn)
            mMyCourseAdapter.notifyDataSetChanged()
        }
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }

    @Subscribe
    fun onEvent(event: LoginEvent) {
        // Only a login reloads the list; a logout is ignored.
        if (!event.isLogout) {
            refreshIfLoadOnce()
        }
    }

    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        refreshIfLoadOnce()
    }

/**
 * Skips while hasLoadOnce is false, so an event that arrives before the first lazy load does not
 * start a request early.
 */
fun refreshIfLoadOnce() {
    if (hasLoadOnce()) {
        realLoad()
    }
}

    override fun useEventBus(): Boolean = true

    companion object {
        private const val KEY_PAGE_ID = "key_page_id"

        /**
         * The page id travels as a string and is parsed to Int at load time.
         */
        fun newInstance(pageId: String): MyCourseFragment {
            val fragment = MyCourseFragment()
            val args = Bundle()
            args.putString(KEY_PAGE_ID, pageId)
            fragment.arguments = args
            return fragment
        }
    }


}
