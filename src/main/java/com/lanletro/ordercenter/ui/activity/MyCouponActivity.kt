/*
 * Shows the user's coupons in four tabs (all, unused, used, expired). Each tab is a
 * MyCouponFragment page in a ViewPager that is bound to a TabLayout. initView reads the
 * order-source flag and the course id from the intent. It then creates one HistoryVideoDialog,
 * which every page shares, and builds the pages. onDestroy dismisses that shared dialog.
 */
package com.lanletro.ordercenter.ui.activity

import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CouponStatus
import com.lanletro.ordercenter.ui.fragment.MyCouponFragment
import com.google.android.material.tabs.TabLayout

class MyCouponActivity : BaseActivity() {
    /**
     * Stays empty when the intent has no courseId extra, and is passed unchanged to every page.
     */
    private var courseId = ""
    private lateinit var viewPager: ViewPager

    private lateinit var tabLayout: TabLayout

    /**
     * Stays 0 unless the intent sets ISFROMORDER, and each page gets this value.
     */
    private var isFromOrder = 0
    private var historyVideoDialog: HistoryVideoDialog? = null
    override fun attachLayoutRes(): Int {
        return R.layout.activity_my_coupon
    }

    override fun initView() {
        intent?.let {
            //记录来源是否是从订单支付过来的
            isFromOrder = it.getIntExtra("ISFROMORDER", 0)
            courseId = it.getStringExtra("courseId") ?: ""
        }
        // The dialog is created before the pages because each page is handed this same instance.
        // It is shown with 0 only when a last-study name is recorded and the user is logged in.
        historyVideoDialog = HistoryVideoDialog(this)
        if (GlobalLastStudyParams.name != "") {
            if (UserConfig.getInstance().isLogin()) {
                historyVideoDialog?.show(0)
            } else {
                historyVideoDialog?.dismiss()
            }
        }
        viewPager = findViewById(R.id.vp_coupon)
        tabLayout = findViewById(R.id.coupon_tab_layout)

        //  0 全部  1 未使用   2  已使用   3 已过期
        val allFragment = MyCouponFragment.newInstance(isFromOrder, CouponStatus.ALL.value(), courseId, historyVideoDialog!!)
        val unUsedFragment = MyCouponFragment.newInstance(isFromOrder, CouponStatus.UNUSED.value(), courseId, historyVideoDialog!!)
        val usedFragment = MyCouponFragment.newInstance(isFromOrder, CouponStatus.USED.value(), courseId, historyVideoDialog!!)
        val expiredFragment = MyCouponFragment.newInstance(isFromOrder, CouponStatus.USELESS.value(), courseId, historyVideoDialog!!)
        // Pages are added in status order 0 to 3, so each tab position equals the status its
        // fragment was created with. The !! above holds because the dialog was assigned earlier in
        // this method.
        val myOrderPagerAdapter = LazyViewPagerAdapter(supportFragmentManager)
        myOrderPagerAdapter.addFragmentWithTitle(allFragment, "全部")
        myOrderPagerAdapter.addFragmentWithTitle(unUsedFragment, "未使用")
        myOrderPagerAdapter.addFragmentWithTitle(usedFragment, "已使用")
        myOrderPagerAdapter.addFragmentWithTitle(expiredFragment, "已过期")

        viewPager.adapter = myOrderPagerAdapter
        // Runs after the adapter is set, so the tabs are built from the adapter's four titled
        // pages.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the shared dialog so it does not outlive the activity.
        historyVideoDialog?.dismiss()
    }
}
