/*
 * Shows a paged list of coin detail records for the id passed in the fragment arguments. initView
 * wires a RecyclerView to an adapter that shares mCoinList, and the adapter's load-more callback
 * calls loadMore. realLoad requests the first page. Every presenter result goes to
 * onGetCoinDetailList, which appends rows, commits the requested offset and tells the adapter
 * whether more pages remain. Errors show a full error state only while nothing is loaded.
 */
package com.lanletro.evralin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinDetailBean
import com.lanletro.evralin.bean.CoinDetailList
import com.lanletro.evralin.presenter.CoinDetailPresenter
import com.lanletro.evralin.presenter.view.CoinDetailView
import com.lanletro.evralin.ui.adapter.CoinDetailAdapter
import com.blankj.utilcode.util.ToastUtils

class CoinDetailFragment : BaseLazyMVPFragment<CoinDetailView, CoinDetailPresenter>(),
    CoinDetailView {

    companion object {
        private const val ARG_MAIN_ID = "arg_main_id"

        /**
         * The id goes into the arguments Bundle, and initView reads it back from there.
         */
        fun newInstance(mainId: String) =
            CoinDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MAIN_ID, mainId)
                }
            }
    }

    override fun createPresenter(): CoinDetailPresenter = CoinDetailPresenter()
    override fun attachLayoutRes(): Int = R.layout.fragment_coin_detail

    private lateinit var mMainId: String
    private var mCoinList: ArrayList<CoinDetailBean> = ArrayList()
    private var mCoinAdapter: CoinDetailAdapter? = null

    /**
     * mTmpStart is the offset of the request in flight. It is copied into mStart only when a
     * response arrives, so a failed page is asked for again at the same offset. For example, with
     * mStart 20 loadMore requests 40, and after an error the next loadMore requests 40 again.
     */
    private var mTmpStart: Int = 0
    private var mStart: Int = 0
    private var mTotal: Int = 0

    override fun initView(view: View) {
        // With no argument, "0" is sent to the presenter.
        mMainId = arguments?.getString(ARG_MAIN_ID) ?: "0"
        requireView().findViewById<RecyclerView>(R.id.rvCoinDetail).layoutManager = LinearLayoutManager(mActivity)
        mCoinAdapter = CoinDetailAdapter(mCoinList)
        requireView().findViewById<RecyclerView>(R.id.rvCoinDetail).adapter = mCoinAdapter

        mCoinAdapter?.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener({
                loadMore()
            }, requireView().findViewById<RecyclerView>(R.id.rvCoinDetail))
        }
    }

    override fun realLoad() {
        switchLoadingStatus()
        mTmpStart = 0
        mPresenter?.getCoinDetailList(mMainId, mTmpStart)
    }

    private fun loadMore() {
        // Steps by 20, so each response is taken to be a page of 20 rows.
        mTmpStart = mStart + 20
        mPresenter?.getCoinDetailList(mMainId, mTmpStart)
    }


    override fun onGetCoinDetailList(coinDetailList: CoinDetailList) {
        mStart = mTmpStart
        mTotal = coinDetailList.total
        mCoinList.addAll(coinDetailList.rows)
        mCoinAdapter?.notifyDataSetChanged()

        // With total 45, pages at 0, 20 and 40 bring the size to 45, and loadMoreEnd stops further
        // load-more callbacks.
        if (mCoinList.size >= mTotal) {
            mCoinAdapter?.loadMoreEnd()
        } else {
            mCoinAdapter?.loadMoreComplete()
        }

        if (mCoinList.isEmpty()) {
            switchEmptyStatus()
        } else {
            switchContentStatus()
        }
    }

    /**
     * When rows are already shown, a toast reports the error and the list stays visible.
     */
    override fun onError(errMsg: String) {
        super.onError(errMsg)
        if (mCoinList.isEmpty()) {
            switchErrorStatus()
        } else {
            ToastUtils.showShort(errMsg)
            mCoinAdapter?.loadMoreFail()
        }
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        realLoad()
    }
}
