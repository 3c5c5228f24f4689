/*
 * Shows a paged list of coin detail entries for the id passed in the arguments, loaded lazily
 * through a presenter. realLoad asks for the first page at offset 0 and loadMore asks for the page
 * 20 entries on. onGetCoinDetailList adds each page to one list that the adapter shares. Load-more
 * stops once that list holds the total the server reports. A failure shows the error page while
 * nothing is loaded; otherwise it shows a toast and lets the user retry load-more.
 */
package evralin.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseLazyFragment
import com.blankj.utilcode.util.ToastUtils
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinDetailBean
import com.lanletro.evralin.bean.CoinDetailList
import com.lanletro.evralin.ui.adapter.CoinDetailAdapter
import evralin.presenter.CoinDetailPresenter
import view.CoinDetailView
import kotlinx.android.synthetic.main.fragment_coin_detail.*

class CoinDetailFragment : BaseLazyFragment<CoinDetailView, CoinDetailPresenter>(), CoinDetailView {

    companion object {
        const val ARG_MAIN_ID = "arg_main_id"

        fun newInstance(mainId: String): CoinDetailFragment {
            val fragment = CoinDetailFragment()
            val bundle = Bundle()
            bundle.putString(ARG_MAIN_ID, mainId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Falls back to "0" in initView when the argument is missing.
    private lateinit var mMainId: String
    private var mCoinAdapter: CoinDetailAdapter? = null

    // mStart is the offset of the last page received, and mTmpStart is the offset of the request
    // in flight; mTmpStart is copied into mStart only on success, so a failed page is asked for
    // again at the same offset.
    private var mStart = 0
    private var mTmpStart = 0
    private var mTotal = 0

    private var mCoinList = arrayListOf<CoinDetailBean>()

    override fun createPresenter(): CoinDetailPresenter? {
        return CoinDetailPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_coin_detail
    }

    override fun initView(view: View) {
        mMainId = arguments?.getString(ARG_MAIN_ID) ?: "0"

        rvCoinDetail.layoutManager = LinearLayoutManager(mActivity)
        mCoinAdapter = CoinDetailAdapter(mCoinList)
        rvCoinDetail.adapter = mCoinAdapter

        mCoinAdapter?.setEnableLoadMore(true)
        mCoinAdapter?.setOnLoadMoreListener({
            loadMore()
        }, rvCoinDetail)
    }

    override fun realLoad() {
        switchLoadingStatus()
        mTmpStart = 0
        mPresenter?.getCoinDetailList(mMainId, mTmpStart)
    }


    // Requests the next page, 20 entries after the last loaded start
    private fun loadMore() {
        // For example, after pages at offsets 0 and 20 have arrived, mStart is 20, so this asks
        // for 40; if that fails, mStart stays 20 and the next call asks for 40 again.
        mTmpStart = mStart + 20
        mPresenter?.getCoinDetailList(mMainId, mTmpStart)
    }

    override fun onGetCoinDetailList(coinDetailList: CoinDetailList) {
        mStart = mTmpStart
        mTotal = coinDetailList.total
        mCoinList.addAll(coinDetailList.rows)
        mCoinAdapter?.let {
            it.notifyDataSetChanged()
            // The first page comes from realLoad, not from the load-more listener, so there is no
            // load-more in progress to complete.
            if (mTmpStart > 0)
                it.loadMoreComplete()

            // With a total of 45: after offsets 0 and 20 the list holds 40, so load-more goes on;
            // after offset 40 it holds 45 and load-more ends.
            val loadMoreEnd = mCoinList.size >= mTotal
            if (loadMoreEnd) {
                it.loadMoreEnd()
            }
        }

        if (mCoinList.isEmpty())
            switchEmptyStatus()
        else switchContentStatus()
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        // Only when nothing has loaded does the whole page switch to the error view; otherwise the
        // loaded entries stay on screen.
        if (mCoinList.isEmpty()) {
            switchErrorStatus()
        } else {
            ToastUtils.showShort(errMsg)
            mCoinAdapter?.loadMoreFail()
        }
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        // A retry starts again from offset 0.
        realLoad()
    }
}
