/*
 * Shows a paged list of orders, optionally filtered by a status, and keeps it in step with
 * payment, status-change and delete events from EventBus. realLoad and pull-to-refresh request
 * offset 0, and load-more requests the last committed offset plus 20. Results arrive through
 * onGetOrderListResult or onError. mTempStart holds the offset in flight, mStart advances only on
 * success, and mLoadingMore blocks a refresh while a load-more is pending. Row and child-view
 * clicks open OrderDetailActivity or run a status-specific action.
 */
package app.ordercenter.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.common.event.PaySuccessEvent
import app.base.ui.BaseLazyFragment
import app.core.ordercenter.bean.OrderBean
import app.coupon.bean.OrderList
import app.order.model.OrderIdBean
import app.order.model.OrderStatusBean
import app.order.presenter.MyOrderPresenter
import app.order.view.OrderListView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.ui.activity.OrderDetailActivity
import com.lanletro.ordercenter.ui.adapter.MyOrderAdapter
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe

class OrderListFragment : BaseLazyFragment<OrderListView, MyOrderPresenter>(), OrderListView {

    /**
     * Shared with MyOrderAdapter; every change here is followed by a notify call so the adapter's
     * positions stay in sync.
     */
    private val mOrderList: MutableList<OrderBean> = mutableListOf()
    lateinit var recyclerView: RecyclerView
    private var mOrderAdapter: MyOrderAdapter? = null
    /**
     * Offset of the last page that loaded successfully; loadMore builds the next request from it.
     */
    private var mStart: Int = 0
    /**
     * Offset of the request in flight: 0 means a refresh, and anything larger means a load-more.
     */
    private var mTempStart: Int = 0
    private var mLoadingMore: Boolean = false

    private var mStatus: Int? = null

    override fun createPresenter(): MyOrderPresenter {
        return MyOrderPresenter()
    }

    override fun attachLayoutRes(): Int = R.layout.layout_list

    override fun initView(view: View) {
        // Stays null when newInstance got no status, because no arguments are set then, and that
        // null is passed on to getOrderList.
        mStatus = arguments?.getInt(KEY_STATUS)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        mOrderAdapter = MyOrderAdapter(mOrderList)
        recyclerView.adapter = mOrderAdapter
        mOrderAdapter?.setOnItemChildClickListener { _, v, position ->
            if (position >= mOrderList.size) {
                return@setOnItemChildClickListener
            }
            val orderItem = mOrderList[position]
            when (v.id) {
                R.id.tv_order_action -> {
                    handleAction(orderItem)
                }
                R.id.tv_order_detail -> {
                    //去到订单详情
                    go2Detail(orderItem)
                }
            }
        }

        mOrderAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position >= mOrderList.size) {
                return@setOnItemClickListener
            }
            val orderItem = mOrderList[position]
            //去到订单详情
            go2Detail(orderItem)
        }

        mOrderAdapter?.setEnableLoadMore(true)
        mOrderAdapter?.setOnLoadMoreListener({ loadMore() }, recyclerView)
    }

    override fun realLoad() {
        switchLoadingStatus()
        loadRefresh()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        // A refresh now would reset mTempStart to 0, so the pending load-more response would be
        // taken for a refresh and replace the list; the pull is ended instead.
        if (mLoadingMore) {
            endRefresh()
            return
        }
        loadRefresh()
    }

    private fun loadRefresh() {
        mTempStart = 0
        mPresenter?.getOrderList(mTempStart, mStatus)
    }

    private fun loadMore() {
        // The page size is 20: with mStart at 40 the request asks for offset 60.
        mTempStart = mStart + 20
        mLoadingMore = true
        mPresenter?.getOrderList(mTempStart, mStatus)
    }

    private fun isLoadMore(): Boolean = mTempStart > 0

    override fun onError(errMsg: String?) {
        super.onError(errMsg)
        mLoadingMore = false
        // Existing rows stay visible on failure; the error page only replaces an empty list.
        if (mOrderList.isEmpty()) {
            switchErrorStatus()
        }
        if (isLoadMore()) {
            mOrderAdapter?.loadMoreFail()
        } else {
            endRefresh()
        }
        LogUtils.e(errMsg)
    }

    override fun onGetOrderListResult(orderList: OrderList) {
        // The offset is committed only here, so a failed load-more is retried from the same
        // mStart.
        mStart = mTempStart
        mLoadingMore = false
        if (isLoadMore()) {
            mOrderAdapter?.loadMoreComplete()
        } else {
            endRefresh()
            // The list is cleared only on a refresh, after the response arrives, so old rows
            // remain visible while loading.
            mOrderList.clear()
        }
        mOrderList.addAll(orderList.rows)

        mOrderAdapter?.notifyDataSetChanged()

        // If pages of 20, 20 and 5 arrive with total 45, the size reaches 45 and load-more is
        // switched off.
        if (mOrderList.size >= orderList.total) {
            mOrderAdapter?.loadMoreEnd()
        }

        if (mOrderList.isEmpty()) {
            switchEmptyStatus()
        } else {
            switchContentStatus()
        }
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        realLoad()
    }

    private fun handleAction(orderItem: OrderBean) {
        // Status 1 opens the detail with autoPay set and status 4 only shows a toast; any other
        // status does nothing.
        when (orderItem.ORDER_STATUS) {
            1 -> {
                go2Detail(orderItem, true)
            }
            4 -> {
                reCreateOrder(orderItem)
            }
        }
    }

    private fun reCreateOrder(orderItem: OrderBean) {
        ToastUtils.showShort("重新下单：${orderItem.SHOP_NAME}")
    }

    private fun go2Detail(orderItem: OrderBean, autoPay: Boolean = false) {
        // Orders without ORDER_NUM cannot be opened and show an invalid-order toast instead.
        orderItem.ORDER_NUM?.run {
            OrderDetailActivity.startWithNumber(mActivity, this, autoPay)
        } ?: let {
            ToastUtils.showShort("无效的订单")
        }
    }

    override fun useEventBus(): Boolean = true

    @Subscribe
    fun onEvent(paySuccessEvent: PaySuccessEvent) {
        if (!hasLoadOnce()) return
        val findIndex = mOrderList.indexOfFirst { it.ORDER_ID == paySuccessEvent.orderId }
        if (findIndex >= 0) {
            // A paid order is marked with status 2 in place and only that row is redrawn, without
            // a new request.
            mOrderList[findIndex].ORDER_STATUS = 2
            mOrderAdapter?.notifyItemChanged(findIndex)
        }
    }

    @Subscribe
    fun onEvent(orderChangeEvent: OrderStatusBean) {
        if (!hasLoadOnce()) return
        val findIndex = mOrderList.indexOfFirst { it.ORDER_ID == orderChangeEvent.orderId }
        if (findIndex >= 0) {
            mOrderList[findIndex].ORDER_STATUS = orderChangeEvent.nowStatus
            mOrderAdapter?.notifyItemChanged(findIndex)
        }
    }

    @Subscribe
    fun onEvent(deleteOrderEvent: OrderIdBean) {
        if (!hasLoadOnce()) return
        val findIndex = mOrderList.indexOfFirst { it.ORDER_ID == deleteOrderEvent.orderId }
        if (findIndex >= 0) {
            // Only the first order with a matching ORDER_ID is removed.
            mOrderList.removeAt(findIndex)
            // When the last order is removed, also show the empty page.
            mOrderAdapter?.notifyItemRemoved(findIndex)
            if (mOrderList.isEmpty()) {
                switchEmptyStatus()
            }
        }
    }

    companion object {
        const val KEY_STATUS = "order_status"
        fun newInstance(status: Int? = null): OrderListFragment {
            val orderFragment = OrderListFragment()
            if (status != null) {
                val args = Bundle()
                args.run {
                    putInt(KEY_STATUS, status)
                }
                orderFragment.arguments = args
            }
            return orderFragment
        }
    }
}
