/*
 * Shows a course's coin mall: the course name, the user's coin count and rank, a horizontal list
 * of coin goods, and two tabs for the coin rules and the coin history. initView reads the course
 * id, sets up the list and tabs, and starts the load. The presenter answers through
 * onGetCourseCoinMall or onError, which switch between the content and error views. A retry runs
 * the same load again.
 */
package com.lanletro.evralin.ui.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinGoodsBean
import com.lanletro.evralin.bean.CoinGoodsList
import com.lanletro.evralin.bean.CourseMallData
import com.lanletro.evralin.presenter.CourseMallPresenter
import com.lanletro.evralin.presenter.view.ICourseMallView
import com.lanletro.evralin.ui.adapter.CoinGoodsAdapter
import com.lanletro.evralin.ui.fragment.CoinDetailFragment
import com.lanletro.evralin.ui.fragment.CoinRuleFragment
import kotlinx.android.synthetic.main.activity_course_mall.*

class CourseMallActivity : BaseMvpActivity<ICourseMallView, CourseMallPresenter>(), ICourseMallView {
    // Handed to CoinGoodsAdapter in initView and filled later by onGetCourseCoinMall.
    private val mCoinGoodsList = arrayListOf<CoinGoodsBean>()
    // Still 0 when the adapter is built, so the adapter starts with no coins until updateCurrCoin
    // is called with the loaded count.
    private var mCurrCoinNum = 0
    private var mCoinGoodsAdapter: CoinGoodsAdapter? = null
    private var mMainId: String = ""

    override fun attachLayoutRes() = R.layout.activity_course_mall

    companion object {
        private const val KEY_MAIN_ID = "key_main_id"

        /**
         * The course id travels under KEY_MAIN_ID, and initView reads it back with the same key.
         */
        fun start(context: Context, mainId: String) {
            val intent = Intent(context, CourseMallActivity::class.java)
            intent.putExtra(KEY_MAIN_ID, mainId)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        // A missing extra becomes an empty string, so mMainId is never null when it is passed to
        // the presenter, the rank screen and the fragments.
        mMainId = intent.getStringExtra(KEY_MAIN_ID) ?: ""
        rvCoinGoods.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mCoinGoodsAdapter = CoinGoodsAdapter(this, mCoinGoodsList, mCurrCoinNum)
        rvCoinGoods.adapter = mCoinGoodsAdapter

        llIconRank.onClick {
            CoinRankActivity.start(this@CourseMallActivity, mMainId)
        }

        // Starts loading the mall before the tabs are built; the tab fragments get their own copy
        // of mMainId.
        initData()

        val coinRuleFragment = CoinRuleFragment.newInstance(mMainId)
        val coinDetailFragment = CoinDetailFragment.newInstance(mMainId)
        val vpAdapter = LazyViewPagerAdapter(supportFragmentManager)
        vpAdapter.addFragmentWithTitle(coinRuleFragment, "金币规则")
        vpAdapter.addFragmentWithTitle(coinDetailFragment, "获取明细")
        vpCoin.adapter = vpAdapter
        tabCoin.setupWithViewPager(vpCoin)
    }

    override fun createPresenter(): CourseMallPresenter {
        return CourseMallPresenter()
    }

    /**
     * 金币商城初始化数据
     */
    private fun initData() {
        switchLoadingStatus()
        mPresenter?.getCourseCoinMall(mMainId)
    }

    // Fills the header from initUpdateData. AFM_2 is shown as the coin count and also passed to
    // the adapter as the current coins, and the goods are appended to the shared list.
    override fun onGetCourseCoinMall(courseMallData: CourseMallData, coinGoodsList: CoinGoodsList) {
        courseMallData.initUpdateData.let {
            tvCourseName.text = "所属课程：${it.AFM_1}"
            tvCoinNum.text = it.AFM_2.toString()
            tvCoinRank.text = it.AFM_3.toString()
        }
        mCoinGoodsList.addAll(coinGoodsList.rows)
        mCoinGoodsAdapter?.updateCurrCoin(courseMallData.initUpdateData.AFM_2)
        switchContentStatus()
    }

    // Replaces the content with the error view, and a retry from there calls retryOnLoadFailed.
    override fun onError(errMsg: String) {
        super.onError(errMsg)
        switchErrorStatus()
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        initData()
    }
}
