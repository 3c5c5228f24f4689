/*
 * Shows the coin rules for the id passed in the arguments, fetched in one request with no paging.
 * realLoad shows the loading view and asks the presenter, which answers through onGetCoinRuleList
 * or onError. A result switches the page to the empty or content view by row count. Any error
 * switches it to the error view, whose retry sends the same request again.
 */
package evralin.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseLazyFragment
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinRuleBean
import com.lanletro.evralin.bean.CoinRuleList
import adapter.CoinRuleAdapter
import evralin.presenter.CoinRulePresenter
import view.CoinRuleView
import kotlinx.android.synthetic.main.fragment_coin_rules.*

class CoinRuleFragment : BaseLazyFragment<CoinRuleView, CoinRulePresenter>(), CoinRuleView {

    companion object {
        const val ARG_MAIN_ID = "arg_main_id"

        fun newInstance(mainId: String): CoinRuleFragment {
            val fragment = CoinRuleFragment()
            val bundle = Bundle()
            bundle.putString(ARG_MAIN_ID, mainId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_coin_rules
    }

    // Falls back to "0" in initView when the argument is missing.
    private lateinit var mMainId: String
    private val mRuleList: ArrayList<CoinRuleBean> = arrayListOf()
    // Set in initView, which must run before any presenter callback touches it.
    private lateinit var mRuleAdapter: CoinRuleAdapter

    override fun initView(view: View) {
        mMainId = arguments?.getString(ARG_MAIN_ID) ?: "0"
        mRuleAdapter = CoinRuleAdapter(mRuleList)
        rvCoinRule.layoutManager = LinearLayoutManager(mActivity)
        rvCoinRule.adapter = mRuleAdapter
    }

    override fun createPresenter(): CoinRulePresenter? {
        return CoinRulePresenter()
    }

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getCoinRuleList(mMainId)
    }

    override fun retryOnLoadFailed() {
        // Sends the same request again and goes back to the loading view.
        realLoad()
    }

    override fun onGetCoinRuleList(coinRuleList: CoinRuleList) {
        // Rows replace the contents of the list the adapter already holds, so the adapter needs no new
        // data set, only a refresh.
        mRuleList.clear()
        mRuleList.addAll(coinRuleList.rows)
        mRuleAdapter.notifyDataSetChanged()
        if (mRuleList.isEmpty())
            switchEmptyStatus()
        else switchContentStatus()
    }

    override fun onError(errMsg: String) {
        // The error view replaces the page even when rules from an earlier load are already shown.
        switchErrorStatus()
    }
}
