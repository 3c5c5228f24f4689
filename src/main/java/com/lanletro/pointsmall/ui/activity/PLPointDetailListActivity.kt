/*
 * Shows the user's point total above two tabbed pages: the point detail list and the exchange
 * record list. initView finds the views, fills the pager, selects the tab from the "index" extra
 * and requests the total from the presenter. The total comes back through getMyPointSumSuc or
 * onError, which both close the loading dialog opened in initData. A PLOrderActionEvent requests
 * the total again, and onNewIntent only changes the selected tab.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.MyPointItemData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.event.PLOrderActionEvent
import com.lanletro.pointsmall.presenter.PLPointDetailListPresenter
import com.lanletro.pointsmall.presenter.view.IPLPointDetailListView
import com.lanletro.pointsmall.ui.fragment.PLMyRecordListFragment
import com.lanletro.pointsmall.ui.fragment.PLPointDetailListFragment
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.Subscribe

/**
 *    Desc: 积分列表
 */
class PLPointDetailListActivity :
    BaseMvpActivity<IPLPointDetailListView, PLPointDetailListPresenter>(), IPLPointDetailListView {

    companion object {
        /**
         * The "index" extra set here is read in initView and onNewIntent to pick the starting tab.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, PLPointDetailListActivity::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    private var mIndex: Int = 0

    override fun useEventBus(): Boolean = true

    override fun attachLayoutRes(): Int = R.layout.activity_pl_my_point_list

    override fun createPresenter(): PLPointDetailListPresenter = PLPointDetailListPresenter()

    private lateinit var tvPLToConvert: TextView
    private lateinit var tvPLMyPoint: TextView
    private lateinit var tlPLPoint: TabLayout
    private lateinit var vpPLPoint: ViewPager

    override fun initView() {
        super.initView()
        // A missing extra falls back to 0, the first tab.
        mIndex = intent?.getIntExtra("index", 0) ?: 0
        tvPLToConvert = findViewById(R.id.tvPLToConvert)
        tvPLMyPoint = findViewById(R.id.tvPLMyPoint)
        tlPLPoint = findViewById(R.id.tlPLPoint)
        vpPLPoint = findViewById(R.id.vpPLPoint)

        // Page order follows the add order: 0 is 我的积分 and 1 is 积分兑换记录.
        val fragmentViewPagerAdapter = LazyViewPagerAdapter(supportFragmentManager)
        fragmentViewPagerAdapter.addFragmentWithTitle(mFragment1, "我的积分")
        fragmentViewPagerAdapter.addFragmentWithTitle(mFragment2, "积分兑换记录")
        vpPLPoint.adapter = fragmentViewPagerAdapter
        tlPLPoint.setupWithViewPager(vpPLPoint)
        // This is set after the adapter so the pages exist. ViewPager clamps out-of-range values,
        // so index 5 opens page 1.
        vpPLPoint.currentItem = mIndex

        initData()
        initEvent()
    }

    /**
     * The dialog stays up until getMyPointSumSuc or onError dismisses it.
     */
    private fun initData() {
        showLoadingDialog("加载中")
        mPresenter?.getMyPointSum()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the tab changes here, and the total is not fetched again.
        mIndex = intent?.getIntExtra("index", 0) ?: 0
        vpPLPoint.currentItem = mIndex
    }

    private fun initEvent() {
        tvPLToConvert.onClick {
            PLGiftListHomeActivity.start(this)
        }
    }

    override fun getMyPointListSuc(pointList: List<MyPointItemData>?) {

    }

    override fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?) {
        dismissLoadingDialog()
        endRefresh()
        // Only the first entry's POINTSUM is shown. For example, [POINTSUM=120] gives "120", while
        // null or an empty list gives "0".
        tvPLMyPoint.text =
            if (totalPointSumData != null && totalPointSumData.isNotEmpty()) totalPointSumData[0].POINTSUM.toString() else "0"
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg)
    }

    /**
     * Each fragment is created on its first use in initView, so each activity instance builds only
     * one of each.
     */
    private val mFragment1: PLPointDetailListFragment by lazy { PLPointDetailListFragment.newInstance() }
    private val mFragment2: PLMyRecordListFragment by lazy { PLMyRecordListFragment.newInstance() }

    @Subscribe
    fun onEvent(event: PLOrderActionEvent) {
        // This refreshes the total without the loading dialog.
        mPresenter?.getMyPointSum()
    }
}
