/*
 * Lists the user's points history. It is loaded lazily the first time it is needed and again on
 * pull-to-refresh, both through getMyPointDetailList. The adapter is built over mMyPointList
 * itself, so each result is applied by clearing and refilling that list and then notifying, rather
 * than by replacing the adapter's data. An error replaces the page with the error state only when
 * no rows are loaded yet.
 */
package com.lanletro.pointsmall.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.MyPointItemData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.presenter.PLPointDetailListPresenter
import com.lanletro.pointsmall.presenter.view.IPLPointDetailListView
import com.lanletro.pointsmall.ui.adapter.PLMyPointDetailAdapter
import `in`.srain.cube.views.ptr.PtrFrameLayout

class PLPointDetailListFragment : BaseLazyMVPFragment<IPLPointDetailListView, PLPointDetailListPresenter>(), IPLPointDetailListView {


    private lateinit var rvPLMyPointList: RecyclerView
    private lateinit var tvNoMore: TextView
    /**
     * This list is handed to the adapter as its data. Edits made here show up only after
     * notifyDataSetChanged.
     */
    private val mMyPointList: MutableList<MyPointItemData> = ArrayList()
    private var mAdapter: PLMyPointDetailAdapter? = null

    companion object {
        fun newInstance(): PLPointDetailListFragment {
            return PLPointDetailListFragment()
        }
    }


    override fun createPresenter(): PLPointDetailListPresenter {
        return PLPointDetailListPresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pl_my_point_list
    }


    override fun initView(view: View) {
        tvNoMore = view.findViewById(R.id.tvNoMore)
        rvPLMyPointList = view.findViewById(R.id.rvPLMyPointList)
        rvPLMyPointList.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = PLMyPointDetailAdapter(mMyPointList)
        rvPLMyPointList.adapter = mAdapter
        mAdapter?.setEnableLoadMore(false)
        initEvent()

    }


    private fun initEvent() {
        // The listener is empty, so tapping a row does nothing.
        mAdapter?.setOnItemClickListener { _, _, _ ->
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        mPresenter?.getMyPointDetailList()
    }

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getMyPointDetailList()
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }

    override fun getMyPointListSuc(pointList: List<MyPointItemData>?) {
        endRefresh()
        mMyPointList.clear()
        mMyPointList.addAll(pointList ?: ArrayList())
        mAdapter?.notifyDataSetChanged()
        // Load-more is already disabled; this call also marks it as ended after each full reload.
        mAdapter?.loadMoreEnd()
        // A null result and an empty result both reach the empty state here, because null was
        // turned into an empty list above.
        if (mMyPointList.isEmpty()) {
            switchEmptyStatus()
            tvNoMore.visibility = View.GONE
        } else {
            switchContentStatus()
            tvNoMore.visibility = View.VISIBLE
        }
    }

    override fun onError(errMsg: String) {
        // When earlier rows exist, they stay visible, and only the base class reacts to the error.
        super.onError(errMsg)
        if (mMyPointList.isEmpty()) {
            switchErrorStatus()
        }
    }

    override fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?) {
    }
}
