/*
 * Shows the user's point total, a horizontal row of gift category tabs and a two-column grid of
 * hot gifts, filled from the presenter through the IPLGiftListHomeView callbacks. Loading is a
 * strict chain: getMyPointSum succeeds into getGiftCategoryTabList, which succeeds into
 * getGiftHotList, and only that last success ends the loading UI. Any failure goes to onError,
 * which stops the chain because each next request is issued only from the previous success
 * callback. The first load, pull-to-refresh, retry and each PLOrderActionEvent all restart the
 * chain from the point sum.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.statusBarColor
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.GiftCategoryTabItemData
import com.lanletro.pointsmall.data.GiftItemData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.event.PLOrderActionEvent
import com.lanletro.pointsmall.presenter.PLGiftListHomePresenter
import com.lanletro.pointsmall.presenter.view.IPLGiftListHomeView
import com.lanletro.pointsmall.ui.adapter.PLGiftAdapter
import com.lanletro.pointsmall.ui.adapter.PLGiftCategoryAdapter
import com.lanletro.pointsmall.widget.GridDividerItemDecoration
import com.blankj.utilcode.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.Subscribe

/**
 * @Description    礼品列表主页
 */
class PLGiftListHomeActivity : BaseMvpActivity<IPLGiftListHomeView, PLGiftListHomePresenter>(),
    IPLGiftListHomeView {

    companion object {

        /**
         * Launches the screen with no extras; all data is fetched after creation.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, PLGiftListHomeActivity::class.java)
            )
        }
    }

    private lateinit var tvPLMyPointNum: TextView
    private lateinit var tvPLToMyPointDetail: TextView
    private lateinit var tvPLToMyPointConvert: TextView
    private lateinit var rvPLGiftCategoryTab: RecyclerView
    private lateinit var rvPLGiftList: RecyclerView
    /**
     * Both adapters stay null until initView creates them, so every use goes through safe calls.
     */
    private var mCategoryAdapter: PLGiftCategoryAdapter? = null
    private var mAdapter: PLGiftAdapter? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pl_gift_list_home
    }

    override fun createPresenter(): PLGiftListHomePresenter {
        return PLGiftListHomePresenter()
    }

    /**
     * The lateinit views must be bound before initData and initEvent run, because both read these
     * fields. Adapters start with empty lists and load-more disabled, since each list is replaced
     * whole on every load.
     */
    override fun initView() {
        super.initView()
        statusBarColor(Color.parseColor("#FF6F2A"))
        tvPLMyPointNum = findViewById(R.id.tvPLMyPointNum)
        tvPLToMyPointDetail = findViewById(R.id.tvPLToMyPointDetail)
        tvPLToMyPointConvert = findViewById(R.id.tvPLToMyPointConvert)
        rvPLGiftCategoryTab = findViewById(R.id.rvPLGiftCategoryTab)
        rvPLGiftList = findViewById(R.id.rvPLGiftList)
        rvPLGiftCategoryTab.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mCategoryAdapter = PLGiftCategoryAdapter(ArrayList())
        rvPLGiftCategoryTab.adapter = mCategoryAdapter
        mCategoryAdapter?.setEnableLoadMore(false)
        rvPLGiftList.layoutManager = GridLayoutManager(this, 2)
        rvPLGiftList.addItemDecoration(
            GridDividerItemDecoration(
                CommonUtil.dp2px(6f),
                CommonUtil.dp2px(15f),
                Color.parseColor("#FFFFFF"),
                false
            )
        )
        mAdapter = PLGiftAdapter(ArrayList())
        rvPLGiftList.adapter = mAdapter
        mAdapter?.setEnableLoadMore(false)
        initData()
        initEvent()
    }

    /**
     * The dialog opened here is closed only by getGiftHotListSuc or onError, at the end of the
     * chain.
     */
    private fun initData() {
        showLoadingDialog("加载中...")
        loadData()
    }

    private fun initEvent() {
        tvPLToMyPointDetail.onClick {
            //埋点
            CommenOpenUtil.setNoteRecord(0, "积分明细", 115)
            PLPointDetailListActivity.start(this, 0)
        }
        tvPLToMyPointConvert.onClick {
            //埋点
            CommenOpenUtil.setNoteRecord(0, "积分兑换记录", 116)
            PLPointDetailListActivity.start(this, 1)
        }
        // When no item is found, the tab title falls back to "礼品列表" and the id passed on is -1.
        mCategoryAdapter?.setOnItemClickListener { _, _, position ->
            val data = mCategoryAdapter?.data?.get(position)
            //埋点
            CommenOpenUtil.setNoteRecord(0, data?.GCNAME ?: "礼品列表", 117)
            PLGiftListActivity.start(this, data?.GCNAME ?: "礼品列表", data?.GIFTID ?: -1)
        }
        // Tracking and navigation happen only when the tapped gift has a non-null GIFTID;
        // otherwise the tap does nothing.
        mAdapter?.setOnItemClickListener { _, _, position ->
            val data = mAdapter?.data?.get(position)?.GIFTID
            if (data != null) {
                //埋点
                CommenOpenUtil.setNoteRecord(0, "兑换礼品列表", 118)
                //跳转礼品详情
                PLGiftDetailActivity.start(this, data)
            }
        }
    }

    private fun loadData() {
        //获取我的积分数量
        mPresenter?.getMyPointSum()
    }

    /**
     * Switches the page to its loading status before the chain runs again, so that onError or
     * getGiftHotListSuc can set the final status.
     */
    override fun retryOnLoadFailed() {
        switchLoadingStatus()
        loadData()
    }

    /**
     * endRefresh is called by getGiftHotListSuc or onError, so the pull indicator stays until the
     * whole chain ends.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        //刷新重新加载数据
        loadData()
    }

    override fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?) {
        // Only the first element is shown, so a list holding one item with POINTSUM 120 displays
        // "120". A null or empty list shows "0", and the chain still goes on.
        tvPLMyPointNum.text = if (totalPointSumData != null && totalPointSumData.isNotEmpty())
            totalPointSumData[0].POINTSUM.toString() else "0"
        //请求获取大分类列表
        mPresenter?.getGiftCategoryTabList()
    }

    override fun getGiftCategoryTabListSuc(giftCategoryListData: List<GiftCategoryTabItemData>?) {
        // A null result clears the tabs, because an empty list replaces the old data.
        mCategoryAdapter?.replaceData(giftCategoryListData ?: ArrayList())
        //请求获取热门列表
        mPresenter?.getGiftHotList()
    }

    /**
     * Only this final step dismisses the dialog, ends the refresh and shows the content.
     */
    override fun getGiftHotListSuc(giftListData: List<GiftItemData>?) {
        dismissLoadingDialog()
        endRefresh()
        switchContentStatus()
        mAdapter?.replaceData(giftListData ?: ArrayList())
    }

    /**
     * Any failing step ends the chain at that point, and the message is shown both as the error
     * status and as a toast.
     */
    override fun onError(errMsg: String) {
        super.onError(errMsg)
        dismissLoadingDialog()
        endRefresh()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }

    /**
     * Restarts the whole chain without the loading dialog, so the categories and hot list reload
     * as well as the points.
     */
    @Subscribe
    fun onEvent(event: PLOrderActionEvent) {
        //积分刷新
        mPresenter?.getMyPointSum()
    }

    /**
     * Returning true is required for onEvent to receive PLOrderActionEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
