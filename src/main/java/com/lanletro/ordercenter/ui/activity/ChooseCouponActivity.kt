/*
 * Shows coupons in a RecyclerView and lets the user leave without picking one. initView binds the
 * adapter to mCouponList and makes a tap toast that coupon's target. It then adds a footer that
 * goes back, fills mCouponList with random sample coupons and refreshes the adapter.
 */
package com.lanletro.ordercenter.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CouponBean
import com.lanletro.ordercenter.presenter.ChooseCouponPresenter
import com.lanletro.ordercenter.presenter.view.IChooseCouponView
import com.lanletro.ordercenter.ui.adapter.ChooseCouponAdapter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

class ChooseCouponActivity : BaseMvpActivity<IChooseCouponView, ChooseCouponPresenter>(),
    View.OnClickListener {

    private lateinit var rvCoupon: RecyclerView

    private var mCouponAdapter: ChooseCouponAdapter? = null
    private val mCouponList: MutableList<CouponBean> = mutableListOf()

    override fun createPresenter(): ChooseCouponPresenter {
        return ChooseCouponPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_choose_coupon
    }

    override fun initView() {
        super.initView()
        rvCoupon = findViewById(R.id.rv_coupon)

        rvCoupon.layoutManager = LinearLayoutManager(this)
        mCouponAdapter = ChooseCouponAdapter(mCouponList)
        rvCoupon.adapter = mCouponAdapter
        mCouponAdapter?.setOnItemClickListener { _, _, i ->
            ToastUtils.showShort(mCouponList[i].target)
        }
        // The adapter is created before these calls, so the footer and the data refresh never act
        // on a null adapter.
        addAdapterFooter()
        generateTestData()
    }

    private fun addAdapterFooter(){
        val tvUnused = layoutInflater.inflate(R.layout.foot_unused_coupon,null)
        val tvUnusedText = tvUnused.findViewById<TextView>(R.id.tv_unused)
        tvUnusedText.onClick { unuseCoupon() }
        mCouponAdapter?.addFooterView(tvUnused)
    }

    /**
     * Declining a coupon only runs the back action.
     */
    private fun unuseCoupon(){
        onBackPressed()
    }

    // Fills the list with random sample coupons
    private fun generateTestData() {
        // Builds eleven coupons, indexed 0 to 10, each with random dates and a random amount.
        repeat(11) {
            val target = "目标 XXXXXXXXXX $it"
            val startDate =
                TimeUtils.millis2String(
                    TimeUtils.getNowMills() - (1 until 45).random() * 24 * 3600 * 1000L,
                    "yyyy.MM.dd"
                )
            val endDate =
                TimeUtils.millis2String(
                    TimeUtils.getNowMills() + (1 until 30).random() * 24 * 3600 * 1000L,
                    "yyyy.MM.dd"
                )
            // The amount is a whole number from 1 to 99, stored as a Float.
            val coupon = (1 until 100).random().toFloat()
            // Coupons 0 to 4 get status 1, and the remaining six get status 0.
            val couponStatus = if (it < 5) 1 else 0
            mCouponList.add(CouponBean(target, startDate, endDate, coupon, couponStatus))
        }
        mCouponAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
    }
}
