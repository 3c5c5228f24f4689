/*
 * Shows the user's orders in six status tabs. Each tab is a MyOrderFragment page created with a
 * status index from 0 to 5 and the same HistoryVideoDialog. initView reads the checkOrder flag and
 * shows the dialog only when a last-study name exists and the user is logged in. It then builds
 * the pager and tabs. When checkOrder is 1, it also gives the title bar's left button a route to
 * the app's main screen. onDestroy dismisses the shared dialog.
 */
package com.lanletro.ordercenter.ui.activity

import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.OrderStatus
import com.lanletro.ordercenter.ui.fragment.MyOrderFragment
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.xiaojinzi.component.impl.Router

class MyOrderActivity : BaseActivity() {
    /**
     * Defaults to 0, and only the value 1 changes what the title bar's left button does.
     */
    private var checkOrder:Int = 0
    private lateinit var viewPager: ViewPager

    private lateinit var tabLayout: TabLayout

    private var historyVideoDialog: HistoryVideoDialog? = null
    override fun attachLayoutRes(): Int {
        return R.layout.activity_my_order
    }

    override fun initView() {
        checkOrder = intent.getIntExtra("checkOrder",0)
        historyVideoDialog = HistoryVideoDialog(this)
        // Both branches log. The dialog is shown or dismissed only when a last-study name is
        // recorded.
        if (GlobalLastStudyParams.name == "") {
            LogUtils.i("aa","bb")
        } else {
            LogUtils.i("aa","cc")
            if (UserConfig.getInstance().isLogin()) {
                historyVideoDialog?.show(0)
            } else {
                historyVideoDialog?.dismiss()
            }
        }
        viewPager = findViewById(R.id.order_view_pager)
        tabLayout = findViewById(R.id.order_tab_layout)
        val allOrderFragment =
            MyOrderFragment.newInstance(OrderStatus.ALL,historyVideoDialog!!)
        val waitPayFragment =
            MyOrderFragment.newInstance(OrderStatus.CREATED,historyVideoDialog!!)
        val paidFragment =
            MyOrderFragment.newInstance(OrderStatus.PAID,historyVideoDialog!!)

        val refundingFragment =
            MyOrderFragment.newInstance(OrderStatus.REFUNDING,historyVideoDialog!!)
        val refundedFragment =
            MyOrderFragment.newInstance(OrderStatus.REFUNDED,historyVideoDialog!!)
        val finishFragment =
            MyOrderFragment.newInstance(OrderStatus.FINISHED,historyVideoDialog!!)

        // Insertion order fixes tab positions. Indices 0 to 5 map to all, awaiting payment, paid,
        // refunding, refunded and completed, matching the titles added below. The !! calls hold
        // because the dialog was assigned at the start of initView.
        val myOrderPagerAdapter = LazyViewPagerAdapter(supportFragmentManager)

        myOrderPagerAdapter.addFragmentWithTitle(allOrderFragment,"全部")
        myOrderPagerAdapter.addFragmentWithTitle(waitPayFragment,"待支付")
        myOrderPagerAdapter.addFragmentWithTitle(paidFragment,"已支付")
        myOrderPagerAdapter.addFragmentWithTitle(refundingFragment,"退款中")
        myOrderPagerAdapter.addFragmentWithTitle(refundedFragment,"已退款")
        myOrderPagerAdapter.addFragmentWithTitle(finishFragment,"已完成")
        viewPager.adapter = myOrderPagerAdapter
        // Must follow setting the adapter, because the tabs take their labels from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager)


        if(checkOrder == 1){
            // Installs a left-button handler that routes to host app, path main. It forwards only
            // when CommenOpenUtil.isFastClick() returns true.
            findViewById<TitleBar>(R.id.cmTitleBar). onLeftClick{
                if (CommenOpenUtil.isFastClick()) {
                    Router.with(this)
                        .host("app")
                        .path("main")
                        .forward()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog shared by all six pages so it does not outlive the activity.
        historyVideoDialog?.dismiss()
    }
}
