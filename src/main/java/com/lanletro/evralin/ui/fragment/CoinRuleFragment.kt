/*
 * Shows the coin rule list for the id in the arguments, fetched in a single request with no
 * paging. initView binds the adapter to mRuleList. realLoad shows the loading state and asks the
 * presenter for the list, and onGetCoinRuleList appends the rows and picks the empty or content
 * state. Any error switches to the error state, and retrying calls realLoad again.
 */
package com.lanletro.evralin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinRuleBean
import com.lanletro.evralin.bean.CoinRuleList
import com.lanletro.evralin.presenter.CoinRulePresenter
import com.lanletro.evralin.presenter.view.ICoinRuleView
import com.lanletro.evralin.ui.adapter.CoinRuleAdapter

class CoinRuleFragment : BaseLazyMVPFragment<ICoinRuleView, CoinRulePresenter>(), ICoinRuleView {

    companion object {
        private const val ARG_MAIN_ID = "arg_main_id"

        fun newInstance(mainId: String) =
            CoinRuleFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MAIN_ID, mainId)
                }
            }
    }

    override fun attachLayoutRes(): Int =R.layout.fragment_coin_rules

    private lateinit var mMainId: String

    private val mRuleList: ArrayList<CoinRuleBean> = ArrayList()
    /**
     * lateinit, so initView must run before onGetCoinRuleList notifies the adapter.
     */
    private lateinit var mRuleAdapter: CoinRuleAdapter

    override fun initView(view: View) {
        // With no argument, "0" is sent to the presenter.
        mMainId = arguments?.getString(ARG_MAIN_ID) ?: "0"
        mRuleAdapter = CoinRuleAdapter(mRuleList)
        requireView().findViewById<RecyclerView>(R.id.rvCoinRule).run {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mRuleAdapter
        }
    }

    override fun createPresenter(): CoinRulePresenter = CoinRulePresenter()
    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getCoinRuleList(mMainId)
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }

    /**
     * Rows are appended to whatever the list already holds. The empty state shows only when the
     * list is still empty afterwards.
     */
    override fun onGetCoinRuleList(coinRuleList: CoinRuleList) {
        mRuleList.addAll(coinRuleList.rows)
        mRuleAdapter.notifyDataSetChanged()
        if (mRuleList.isEmpty()) {
            switchEmptyStatus()
        } else {
            switchContentStatus()
        }
    }

    /**
     * The message is not shown. The whole page goes to the error state, whatever rows are loaded.
     */
    override fun onError(errMsg: String) {
        switchErrorStatus()
    }
}
