/*
 * Shows one status's evaluation list with pull-to-refresh and paged load-more, and writes per-tab
 * counts onto a TabLayout owned by the host activity. newInstance puts the status and total into
 * the arguments, which initView reads before building the adapter. realLoad and pull-to-refresh
 * request page 1, and load-more requests the next page. The presenter then calls back into the
 * success or error handlers, which decide whether to replace or append the items. EventBus events
 * reload the counts and the list, or show and update the history dialog stored on the companion.
 */
package com.lanletro.usercenter.ui.evaluate

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.event.RefreshLastStudyData
import com.lanletro.baselibrary.utils.MessageEvent
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.EvaluateListItemBean
import com.lanletro.usercenter.data.EvaluateTotalBean
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.tabs.TabLayout

import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.util.TreeMap

import kotlinx.android.synthetic.main.fragment_evaluate_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 评价列表Fragment
 */
class EvaluateListFragment : BaseLazyMVPFragment<IEvaluateListView, EvaluateListPresenter>(), IEvaluateListView {

    /**
     * The page number starts at 1, and a value above 1 marks the pending response as a load-more,
     * which isLoadMore checks.
     */
    private var page = 1
    private var limit = 10
    private var mtotal = 0

    /**
     * initView overwrites this from the arguments, and later calls use it with !!, so the fragment
     * must be created with arguments.
     */
    private var mStatus: Int? = 1

    private val mEvaluateList = mutableListOf<EvaluateListItemBean>()
    private var mEvaluateListAdapter: EvaluateListBaseAdapter? = null

    override fun createPresenter(): EvaluateListPresenter {
        return EvaluateListPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_evaluate_list
    }

    companion object {
        const val KEY_STATUS = "evaluate_status"
        const val TOTAL = "TOTAL"
        /**
         * Every newInstance call with a status overwrites this, so all instances share the dialog
         * passed most recently.
         */
        lateinit var hDialog: HistoryVideoDialog

        /**
         * When status is null, no bundle is attached and the dialog is not stored; otherwise total
         * is unwrapped with !!.
         */
        fun newInstance(status: Int? = null, total: Int? = 0, historyVideoDialog: HistoryVideoDialog): EvaluateListFragment {
            val fragment = EvaluateListFragment()
            if (status != null) {
                val bundle = Bundle()
                this.hDialog = historyVideoDialog
                bundle.putInt(KEY_STATUS, status)
                bundle.putInt(TOTAL, total!!)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun initView(view: View) {
        mStatus = arguments?.getInt(KEY_STATUS)
        mtotal = arguments?.getInt(TOTAL)!!
        // The tab layout is looked up in the activity rather than in this fragment's view, so the
        // activity's layout must already contain it.
        evaluateTabLayout = mActivity.findViewById(R.id.evaluate_tab_layout)
        initBaseAdapter()
    }

    lateinit var evaluateTabLayout: TabLayout

    /**
     * 初始化列表
     */
    private fun initBaseAdapter() {
        val layoutManager = LinearLayoutManager(mActivity)
        recycler_view.layoutManager = layoutManager
        // The scroll listener is added only when GlobalLastStudyParams.name is not empty.
        if (GlobalLastStudyParams.name!="") {
            recycler_view.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                var previousPosition = -1

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()

                    // Because previousPosition starts at -1, the first callback only records the
                    // position and leaves the dialog alone.
                    if (previousPosition == -1) {
                        // 第一次滑动时初始化previousPosition
                        previousPosition = firstVisibleItemPosition
                    }

                    // For example, if the first visible item moves from 3 to 5, the dialog is
                    // dismissed; from 5 to 2, it is shown; an unchanged position does nothing.
                    if (firstVisibleItemPosition > previousPosition) {
                        // 向下滑动
                        hDialog.dismiss()
                    } else if (firstVisibleItemPosition < previousPosition) {
                        // 向上滑动
                        hDialog.show(0)
                    }

                    previousPosition = firstVisibleItemPosition
                }
            })
        }
        // The adapter holds mEvaluateList itself, so later clear and addAll calls become visible
        // through notifyDataSetChanged.
        mEvaluateListAdapter = EvaluateListBaseAdapter(mActivity, mEvaluateList, mStatus!!)
        recycler_view.adapter = mEvaluateListAdapter
        mEvaluateListAdapter?.setEnableLoadMore(true)
        // Reaching the end of the list calls loadMore, which advances the page before it makes the
        // request.
        mEvaluateListAdapter?.setOnLoadMoreListener({ loadMore() }, recycler_view)

    }

    override fun realLoad() {
        LogUtils.e("realLoad()")
        // The fragment switches to the loading state first, then requests page 1.
        switchLoadingStatus()
        loadRefresh()
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        realLoad()
    }

    /*-----------------刷新 && 加载更多----------------*/
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        loadRefresh()
    }

    private fun loadRefresh() {
        // Resetting the page makes isLoadMore false, so a successful response replaces the old
        // items instead of appending to them.
        page = 1
        mPresenter?.getEvaluateList(mStatus!!, page, limit)
    }

    private fun loadMore() {
        page++
        mPresenter?.getEvaluateList(mStatus!!, page, limit)
    }

    private fun isLoadMore(): Boolean {
        return page > 1
    }

    /**
     * 获取评价列表
     */
    override fun getEvaluateListSuccess(dataList: List<EvaluateListItemBean>) {
        /*------状态处理------*/
        if (isLoadMore().not()) {
            // Only a page-1 response ends the refresh indicator and drops the items shown before.
            endRefresh()
            mEvaluateList.clear()
        }
        /*-----数据设置----*/
        mEvaluateList.addAll(dataList)
        mEvaluateListAdapter?.notifyDataSetChanged()
        /*-----加载更多处理-----*/
        if (dataList.size < limit) {
            mEvaluateListAdapter?.loadMoreEnd()
        } else {
            mEvaluateListAdapter?.loadMoreComplete()
        }
        // The empty state is chosen from the whole merged list, not from this response alone.
        if (mEvaluateList.isEmpty()) {
            switchEmptyStatus()
        } else {
            switchContentStatus()
        }
    }

    /**
     * 获取评价列表错误
     */
    override fun getEvaluateListError() {
        // The error state replaces the content only when nothing is shown yet; items that are
        // already loaded stay visible.
        if (mEvaluateList.isEmpty()) {
            switchErrorStatus()
        }
        if (isLoadMore()) {
            page--
            mEvaluateListAdapter?.loadMoreFail()
        } else {
            endRefresh()
        }
    }

    /**
     * 获取评价tab个数错误
     */
    override fun getTabError() {
        LogUtils.e("getTabError()")
    }

    /**
     * 获取评价tab个数
     */
    override fun getTabTotalSuccess(datas: TreeMap<String, EvaluateTotalBean>) {
        // Keys "3", "5" and "4" fill tabs 0, 1 and 2. A total of 4 adds a "(4)" suffix, while 0
        // leaves the plain label.
        evaluateTabLayout.getTabAt(0)!!.text = "未评价${if (datas["3"]!!.total > 0) {"(${datas["3"]!!.total})"} else {""}}"
        evaluateTabLayout.getTabAt(1)!!.text = "好评${if (datas["5"]!!.total > 0) {"(${datas["5"]!!.total})"} else {""}}"
        evaluateTabLayout.getTabAt(2)!!.text = "差评${if (datas["4"]!!.total > 0) {"(${datas["4"]!!.total})"} else {""}}"
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 刷新tab个数及列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Any MessageEvent reloads both the tab counts and page 1 of the list.
        mPresenter?.getTabTotal()
        realLoad()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(refreshLastStudyData: RefreshLastStudyData) {
        // POSTING delivers the event on the poster's thread, so dialog calls are moved onto the UI
        // thread. Type 0 shows the dialog, and any other type calls changeProcess.
        if (refreshLastStudyData.type == 0) {
            // 在主线程中执行 UI 相关的操作
            ThreadUtils.runOnUiThread {
                hDialog?.show(0)
            }
        } else {
            ThreadUtils.runOnUiThread {
                hDialog?.changeProcess()
            }
        }
    }


}
