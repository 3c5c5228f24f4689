/*
 * Shows the signed-in user's course list for one page id as a RecyclerView that pages with
 * load-more. realLoad and loadMore ask the presenter for an offset, and onGetMyCourseList or
 * onError take the result. mTmpStart holds the offset in flight, and it is copied to mStart only
 * on success. Taps open a detail or class screen depending on the kind of course.
 */
package evralin.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseLazyFragment
import app.model.order.LoginEvent
import app.model.order.OrderBean
import app.util.UserSession
import com.blankj.utilcode.util.ToastUtils
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.LearnCourseBean
import com.lanletro.evralin.bean.LearnCourseList
import com.lanletro.evralin.ui.activity.ClassCourseListActivity
import com.lanletro.evralin.ui.activity.LearnCourseDetailActivity
import com.lanletro.evralin.ui.adapter.MyLearnCourseAdapter
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.fragment_my_course.*
import evralin.presenter.MyCoursePresenter
import view.MyCourseListView

class MyCourseFragment : BaseLazyFragment<MyCourseListView, MyCoursePresenter>(), MyCourseListView {

    /**
     * Offset of the last page that loaded successfully. loadMore builds the next request from it
     * and assumes pages of 20 rows.
     */
    private var mStart = 0
    /**
     * Offset of the request in flight: above 0 means a load-more, and 0 means a refresh.
     */
    private var mTmpStart = 0


    private val mMyCourseList = ArrayList<LearnCourseBean>()

    private lateinit var mMyCourseAdapter: MyLearnCourseAdapter

    private var mPageId = ""

    override fun attachLayoutRes(): Int = R.layout.fragment_my_course


    override fun initView(view: View) {
        mPageId = arguments?.getString(KEY_PAGE_ID) ?: ""

        mMyCourseAdapter = MyLearnCourseAdapter(mPageId, mMyCourseList)

        rvMyCourse.layoutManager = LinearLayoutManager(mActivity)
        rvMyCourse.adapter = mMyCourseAdapter
        mMyCourseAdapter.setEnableLoadMore(true)
        mMyCourseAdapter.setOnLoadMoreListener({ loadMore() }, rvMyCourse)
        mMyCourseAdapter.setOnItemClickListener { _, _, position ->
            onCourseClick(position)
        }
    }

    private fun onCourseClick(position: Int) {
        val bean = mMyCourseList[position]
        // isNormalCourse is checked first, so a bean flagged both ways opens the detail screen. A
        // bean with neither flag only gets a toast.
        if (bean.isNormalCourse) {
            LearnCourseDetailActivity.start(mActivity, bean.mainId().toString())
        } else if (bean.isClassCourse) {
            ClassCourseListActivity.start(mActivity, bean.mainId().toString(), bean.NAME)
        } else {
            ToastUtils.showShort("暂不支持，敬请期待")
        }
    }

    override fun createPresenter(): MyCoursePresenter = MyCoursePresenter()

    override fun realLoad() {
        if (UserSession.instance.isLogin.not()) return
        switchLoadingStatus()
        // Resetting to 0 makes isLoadMore false, so the response clears the list instead of
        // appending to it.
        mTmpStart = 0

        mPresenter?.getMyCourseList(UserSession.instance.userId, mPageId, mTmpStart)
    }

    private fun loadMore() {
        // Example: after the first page mStart is 0, so this asks for 20, and on success mStart
        // becomes 20. A failed request leaves mStart unchanged, so a retry asks for the same
        // offset.
        mTmpStart = mStart + 20
        mPresenter?.getMyCourseList(UserSession.instance.userId, mPageId, mTmpStart)
    }

    private fun isLoadMore() = mTmpStart > 0

    override fun onGetMyCourseList(learnCourseList: LearnCourseList) {
        mStart = mTmpStart
        if (!isLoadMore()) mMyCourseList.clear()
        // The content view stays up when earlier pages exist, even if this response reports a
        // total of zero.
        if (learnCourseList.total > 0 || mMyCourseList.isNotEmpty()) {
            switchContentStatus()
            mMyCourseList.addAll(learnCourseList.rows)
            mMyCourseAdapter.notifyDataSetChanged()
            if (isLoadMore()) mMyCourseAdapter.loadMoreComplete()
            // Example: with a total of 45, paging ends after the third page, when the list reaches
            // 45.
            if (mMyCourseList.size >= learnCourseList.total) mMyCourseAdapter.loadMoreEnd()
        } else {
            switchEmptyStatus()
        }
    }

    override fun onError(errMsg: String?) {
        // The full error page appears when the list is empty or a refresh fails. With rows present,
        // a failed load-more marks only the footer.
        if (mMyCourseList.isEmpty() || !isLoadMore()) {
            switchErrorStatus()
        } else if (isLoadMore()) {
            mMyCourseAdapter.loadMoreFail()
        }
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(event: LoginEvent) {
        //用户登录后，刷新课程列表
        if (!event.isLogout) {
            // Reloads only when hasLoadOnce() is true, so an event that arrives before the first
            // lazy load does not start one early.
            if (hasLoadOnce()) {
                realLoad()
            }
        }
    }

    @Subscribe
    fun onEvent(event: OrderBean) {
        if (hasLoadOnce()) {
            realLoad()
        }
    }


    companion object {

        const val KEY_PAGE_ID = "key_page_id"

        /**
         * initView reads the page id back from these arguments. A fragment created without them
         * uses an empty id.
         */
        fun newInstance(pageId: String): MyCourseFragment {
            val fragment = MyCourseFragment()
            fragment.arguments = Bundle().apply { putString(KEY_PAGE_ID, pageId) }
            return fragment
        }
    }

}
