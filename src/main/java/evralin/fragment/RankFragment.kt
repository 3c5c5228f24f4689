/*
 * Shows one ranking table, chosen by a rank type and a period passed in the fragment arguments.
 * initView maps that pair to a fixed page id, sets the condition label and binds the adapter.
 * realLoad then asks the presenter for the list by page id and main id. onGetRankList shows the
 * rows or the empty view, while onError shows the error view, from which a retry reloads.
 */
package evralin.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseLazyFragment
import com.blankj.utilcode.util.LogUtils
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinRank
import com.lanletro.evralin.bean.DailyRank
import com.lanletro.evralin.bean.LearnRank
import com.lanletro.evralin.bean.RankBean
import com.lanletro.evralin.bean.RankDateType
import com.lanletro.evralin.bean.RankList
import com.lanletro.evralin.bean.RankType
import com.lanletro.evralin.bean.TotalRank
import com.lanletro.evralin.bean.WeeklyRank
import com.lanletro.evralin.ui.adapter.RankAdapter
import kotlinx.android.synthetic.main.fragment_rank.*
import evralin.presenter.RankPresenter
import view.RankListView

class RankFragment : BaseLazyFragment<RankListView, RankPresenter>(), RankListView {

    private lateinit var mRankType: RankType
    private lateinit var mRankDateType: RankDateType
    private lateinit var mPageId: String
    private lateinit var mMainId: String

    private var mRankList = ArrayList<RankBean>()
    private var mRankAdapter: RankAdapter? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_rank

    override fun initView(view: View) {
        // Missing arguments fall back to CoinRank and DailyRank, so the page id lookup below
        // always has a pair to map.
        mRankType = arguments?.getParcelable(KEY_RANK_TYPE) ?: CoinRank
        mRankDateType = arguments?.getParcelable(KEY_RANK_DATE_TYPE) ?: DailyRank

        // 根据排行类型和周期确定页面 id
        mPageId = when (mRankType) {
            // Neither when has an else branch, so they compile only while they cover every case. A
            // new rank type or period needs its own id here.
            CoinRank -> {
                when (mRankDateType) {
                    DailyRank -> "23927"
                    WeeklyRank -> "23925"
                    TotalRank -> "23926"
                }
            }
            LearnRank -> {
                when (mRankDateType) {
                    DailyRank -> "23928"
                    WeeklyRank -> "23820"
                    TotalRank -> "23890"
                }
            }
        }

        mMainId = arguments?.getString(KEY_MAIN_ID) ?: ""


        // Only CoinRank gets the coin-count label, and every other rank type shows the level
        // label.
        tvRankCondition.text =
            if (mRankType is CoinRank) "金币数" else "通过等级"

        rankRecyclerView.layoutManager = LinearLayoutManager(mActivity)

        mRankAdapter = RankAdapter(mRankList, mRankType, mRankDateType)
        rankRecyclerView.adapter = mRankAdapter
    }

    override fun createPresenter(): RankPresenter = RankPresenter()

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getRankList(mPageId, mMainId)
    }

    override fun onGetRankList(rankList: RankList) {
        // An empty response shows the empty view and leaves any earlier rows in place. Otherwise
        // the rows are appended and the content view is shown.
        if (rankList.rows.isEmpty()) {
            switchEmptyStatus()
        } else {
            mRankList.addAll(rankList.rows)
            mRankAdapter?.notifyDataSetChanged()
            switchContentStatus()
        }
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }

    override fun onError(errMsg: String?) {
        LogUtils.e("error: $errMsg")
        switchErrorStatus()
    }

    companion object {
        const val KEY_MAIN_ID = "main_id"

        const val KEY_RANK_TYPE = "rank_type"
        const val KEY_RANK_DATE_TYPE = "rank_date_type"

        /**
         * mainId goes straight into the presenter request. The two type arguments must be
         * Parcelable, because they are stored with putParcelable.
         */
        fun newInstance(mainId: String, rankType: RankType, rankDateType: RankDateType)
                : RankFragment {
            val fragment = RankFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_MAIN_ID, mainId)
                putParcelable(KEY_RANK_TYPE, rankType)
                putParcelable(KEY_RANK_DATE_TYPE, rankDateType)
            }
            return fragment
        }
    }

}
