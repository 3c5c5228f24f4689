/*
 * Shows one leaderboard, chosen by a rank type (coin or learning) and a date range (daily, weekly
 * or total) read from the arguments. initView maps that pair to a fixed page id, sets the
 * condition header and binds RankAdapter to mRankList. realLoad sends the page id and main id to
 * RankPresenter. Its onGetRankList or onError callback then fills the list and switches the view
 * between loading, empty, content and error states.
 */
package com.lanletro.evralin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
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
import com.lanletro.evralin.presenter.RankPresenter
import com.lanletro.evralin.presenter.view.IRankView
import com.lanletro.evralin.ui.adapter.RankAdapter
import com.blankj.utilcode.util.LogUtils
import kotlinx.android.synthetic.main.fragment_rank.*

/**
 * 排行榜-具体排行
 * */
class RankFragment : BaseLazyMVPFragment<IRankView, RankPresenter>(), IRankView {
    private var mRankAdapter: RankAdapter? = null
    private lateinit var mPageId: String
    private lateinit var mMainId: String
    private lateinit var mRankType: RankType
    private lateinit var mRankDateType: RankDateType
    // The adapter shares this list; onGetRankList appends to it.
    private var mRankList = ArrayList<RankBean>()

    override fun attachLayoutRes(): Int = R.layout.fragment_rank

    override fun initView(view: View) {

        // Missing arguments default to the coin ranking over the daily range.
        mRankType = arguments?.getParcelable(KEY_RANK_TYPE) ?: CoinRank
        mRankDateType = arguments?.getParcelable(KEY_RANK_DATE_TYPE) ?: DailyRank
        // Each of the six type and range pairs picks its own page id; for example LearnRank with
        // WeeklyRank gives "23820". The when has no else, so it compiles only while every subtype
        // is listed.
        mPageId = when (mRankType) {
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
        // The header shows "coin count" for the coin ranking and "pass level" for any other
        // ranking.
        tvRankCondition.text = if (mRankType is CoinRank) {
            "金币数"
        } else {
            "通过等级"
        }

        // The adapter receives both types along with the list.
        mRankAdapter = RankAdapter(mRankList, mRankType, mRankDateType)
        rankRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        rankRecyclerView.adapter = mRankAdapter
    }

    override fun createPresenter(): RankPresenter {
        return RankPresenter()
    }

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getRankList(mPageId, mMainId)
    }

    // An empty result shows the empty state and leaves the list untouched. Otherwise the rows are
    // appended to whatever the list already holds.
    override fun onGetRankList(rankList: RankList) {
        if (rankList.rows.isEmpty()) {
            switchEmptyStatus()
            return
        }
        mRankList.addAll(rankList.rows)
        mRankAdapter?.notifyDataSetChanged()
        switchContentStatus()
    }

    companion object {
        private const val KEY_RANK_TYPE = "rank_type"
        private const val KEY_RANK_DATE_TYPE = "rank_date_type"
        private const val KEY_MAIN_ID = "main_id"

        /**
         * The types travel as Parcelables, and initView reads them back under the same keys.
         */
        fun newInstance(mainId: String, rankType: RankType, rankDateType: RankDateType) = RankFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_MAIN_ID, mainId)
                putParcelable(KEY_RANK_TYPE, rankType)
                putParcelable(KEY_RANK_DATE_TYPE, rankDateType)
            }
        }
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }

    // Logs the message and shows the error state; retryOnLoadFailed then reruns realLoad.
    override fun onError(errMsg: String) {
        LogUtils.e("error: $errMsg")
        switchErrorStatus()
    }
}
