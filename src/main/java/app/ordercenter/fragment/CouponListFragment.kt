/*
 * Shows coupons of one usage status in a RecyclerView, filled with randomly generated entries
 * rather than presenter data. newInstance stores the status's int value under KEY_STATUS. initView
 * reads it back into mCouponStatus and binds MyCouponAdapter to mCouponList. realLoad then appends
 * generated coupons to that same list and notifies the adapter.
 */
package app.ordercenter.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseLazyFragment
import app.coupon.bean.CouponBean
import app.coupon.bean.CouponUsageStatus
import app.order.presenter.OrderCommentPresenter
import com.blankj.utilcode.util.TimeUtils
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.ui.adapter.MyCouponAdapter

class CouponListFragment : BaseLazyFragment<Any, OrderCommentPresenter>() {

    /**
     * Backing list handed to MyCouponAdapter in initView; generateTestData appends to it and only
     * then notifies the adapter.
     */
    private val mCouponList: MutableList<CouponBean> = mutableListOf()

    lateinit var rvCoupon: RecyclerView

    private var mCouponAdapter: MyCouponAdapter? = null

    private var mCouponStatus: CouponUsageStatus = CouponUsageStatus.UNUSED

    override fun createPresenter(): OrderCommentPresenter {
        return OrderCommentPresenter()
    }

    override fun attachLayoutRes(): Int = R.layout.layout_list

    override fun initView(view: View) {
        rvCoupon = view.findViewById(R.id.recycler_view)
        // Without arguments the status falls back to 0 before being mapped by
        // CouponUsageStatus.valueOf.
        val status = arguments?.getInt(KEY_STATUS) ?: 0
        mCouponStatus = CouponUsageStatus.Companion.valueOf(status)
        rvCoupon.layoutManager = LinearLayoutManager(mActivity)
        mCouponAdapter = MyCouponAdapter(mCouponList)
        rvCoupon.adapter = mCouponAdapter
    }

    /**
     * 模拟数据
     */
    override fun realLoad() {
        generateTestData()
    }

    private fun generateTestData() {
        // Milliseconds in one day: 24 × 60 × 60 × 1000.
        val onDayMillis = 86400000L
        // The range is inclusive, so each call adds 11 coupons, and the list is not cleared first.
        for (each in 0..10) {
            val showName: String = "优惠券乌拉拉乌拉拉 $each"
            val startTime: String =
                TimeUtils.millis2String(
                    TimeUtils.getNowMills() - (1 until 45).random() * onDayMillis,
                    "yyyy.MM.dd"
                )
            val endTime: String =
                TimeUtils.millis2String(
                    TimeUtils.getNowMills() + (1 until 30).random() * onDayMillis,
                    "yyyy.MM.dd"
                )
            // The reduction is a random whole number from 1 to 99, stored as a Float.
            val reduceValue: Float = (1 until 100).random().toFloat()
            val couponStatus = mCouponStatus.value()
            mCouponList.add(
                CouponBean(showName, startTime, endTime, reduceValue, couponStatus)
            )
        }

        mCouponAdapter?.notifyDataSetChanged()
    }

    companion object {
        const val KEY_STATUS = "coupon_status"
        fun newInstance(status: CouponUsageStatus): CouponListFragment {
            val myCouponFragment = CouponListFragment()
            val arg = Bundle()
            arg.putInt(KEY_STATUS, status.value())
            myCouponFragment.arguments = arg
            return myCouponFragment
        }
    }
}
