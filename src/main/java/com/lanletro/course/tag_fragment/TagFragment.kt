/*
 * Shows a paged list of courses for one tag, which is passed in the fragment arguments. The
 * presenter fetches pages and reports back through the success and error callbacks. isInitData and
 * isRefresh decide whether a callback switches the whole-page status, finishes a pull-to-refresh,
 * or finishes a load-more. Tapping the join button asks the presenter for an order. On success,
 * that row is marked as bought. Login and payment events reload the list from page 1.
 */
package com.lanletro.course.tag_fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.R
import com.lanletro.course.SPCommonListModel
import com.lanletro.course.TagCourseBean
import com.lanletro.course.event.TagFragmentEvent
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.view.View

/**
 * 标签课程公共fragment
 */
class TagFragment : BaseLazyMVPFragment<TagFragmentView, TagFragmentPresenter>(),
    TagFragmentView {

    private lateinit var mCourseAdapter: TagCourseAdapter
    private var isRefresh = true
    /**
     * Stays true only until the first refresh or load-more, so only the first load drives the
     * page-wide loading, error and empty views.
     */
    private var isInitData = true
    /**
     * Next page number to request. It resets to 1 on refresh and is incremented after each
     * successful load.
     */
    private var mStart = 1
    private var mTotal: Int = 0
    private val mList = ArrayList<TagCourseBean>()
    private var tag: PhaseTagChildBean? = null
    private var mainId :Int = 0
    private var mainName :String = ""
    private lateinit var courseId:String

    override fun createPresenter(): TagFragmentPresenter {
        return TagFragmentPresenter()

    }

    override fun attachLayoutRes(): Int = R.layout.fragment_course

    override fun useEventBus(): Boolean {
        return true;
    }

    companion object {
        /**
         * The tag is stored under the "tag" key, and initView reads it back from there.
         */
        fun getInstance(tag: PhaseTagChildBean) =
                TagFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("tag", tag)
                    }
                }
    }


    override fun initView(view: View) {
        mCourseAdapter = TagCourseAdapter(mList)
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = mCourseAdapter
        mCourseAdapter.setEnableLoadMore(true)
        // Each load-more request asks for page mStart of the current tag.
        mCourseAdapter.setOnLoadMoreListener({ getMoreCourseList() }, recyclerView)
        mCourseAdapter.setOnItemClickListener { _, _, p ->
            CommenOpenUtil.setNoteRecord(0, "选课-列表", 88)
            // p indexes mList, which is the same list the adapter displays.
            CommonUtil.sendCourseDel(mActivity, mList[p].COURSE_ID.toString(), p, "TagFragment","")
        }

        // tv_free_join is the only child view given a click listener, so this handles the join
        // button.
        mCourseAdapter.setOnItemChildClickListener { _, _, p ->
            courseId = mList[p].COURSE_ID.toString()
            // Users who are not logged in are sent to the login screen; the LoginEvent that
            // follows refreshes the list.
            if (!UserConfig.getInstance().isLogin()) {
                Router.with(mActivity)
                    .host("login")
                    .path("main")
                    .forward()
            } else {
                showLoadingDialog()
                // The row position is passed through so that getOrderIdSuccess can mark that row
                // as bought.
                mPresenter?.getOrderId(courseId,p)
            }
        }

        tag = arguments?.getParcelable("tag")
        tag?.let{
            mainId= it.id.toInt()
            mainName =it.name
        }
    }





    override fun realLoad() {
        switchLoadingStatus()
        // Page 1 is requested while mStart is still 1; the success callback then advances mStart
        // to 2 for the next load-more.
        mPresenter?.getCourseList(mainId,1)
    }

    override fun getCourseListSuccess(course: SPCommonListModel<TagCourseBean>) {
        if (isInitData) {
            switchContentStatus()
        } else {
            // After a successful refresh this clears the old rows, so the fresh page 1 that is
            // added next replaces them.
            changeRefreshStatus(true)
        }
        mStart++
        // 成功
        mTotal = course.total
        // Rows are appended, so a load-more extends the list and a refresh starts from the list
        // cleared just above.
        mList.addAll(course.rows)
        // If the list is still empty after adding, the adapter is notified and the empty view is
        // shown.
        if (mList.size ==0){
            mCourseAdapter.notifyDataSetChanged()
            switchEmptyStatus()
            return
        }
        mCourseAdapter.notifyDataSetChanged()


        // 判断是否显示加载结束视图，如果总数据量小于等于当前的数据量则显示
        if (mTotal <= mList.size) {
            mCourseAdapter.loadMoreEnd()
        } else {
            mCourseAdapter.loadMoreComplete()
        }
    }

    override fun getOrderIdSuccess(position:Int) {
        dismissLoadingDialog()
        ToastUtils.showShort("加入成功")
        mCourseAdapter.updateJoinStatus(position)

    }

    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        msg?.let {
            ToastUtils.showShort(it)
        }
    }

    override fun getCourseListError(errorMsg: String?) {
        // Only the first load shows the full-page error; later failures just end the refresh or
        // load-more spinner.
        if (isInitData) {
            switchErrorStatus()
        } else {
            changeRefreshStatus(false)
        }
    }




    private fun getMoreCourseList() {
        isInitData = false
        isRefresh = false

        mPresenter?.getCourseList(mainId,mStart)

    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isInitData = false
        isRefresh = true
        // The old rows stay visible until the refresh succeeds and clearData removes them.
        mStart = 1
        mPresenter?.getCourseList(mainId,mStart)
    }


    override fun retryOnLoadFailed() {
        realLoad()
    }

    private fun changeRefreshStatus(isSuccess: Boolean) {
        if (isRefresh) {
            endRefresh()
            // On a failed refresh nothing is cleared, so the previous rows remain on screen.
            clearData(isSuccess)
        } else {
            mCourseAdapter.loadMoreComplete()
        }
    }

    private fun clearData(isRefreshSuccess: Boolean) {
        if (isRefreshSuccess) {
            mList.clear()
        }
    }

    //登录成功后刷新列表
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        // hasLoadOnce prevents an event that arrives before the first lazy load from starting a
        // request.
        if (hasLoadOnce()){
            onRefreshBegin(null)
        }
    }

    //支付成功后刷新列表
    @Subscribe
    fun onEvent(event: PaySuccessEvent){
        if (hasLoadOnce()){
            onRefreshBegin(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: TagFragmentEvent){
        // The event's position is applied directly to the adapter data, so it must match an index
        // in mList.
        mCourseAdapter.updateJoinStatus(event.position)
    }
}
