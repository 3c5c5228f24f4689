/*
 * Shows a paged, pull-to-refresh list of orders, optionally narrowed by a status taken from the
 * arguments, by asking MyOrderPresenter for pages that come back through getOrderInfoSuccess or
 * onError. A refresh resets pageIdx to 1 and load-more increments it, and both callbacks read
 * pageIdx to decide whether to replace or append to mOrderList, the list the adapter renders.
 * EventBus handlers patch or remove single rows after payment, status change or deletion, but only
 * once a first load has happened. A dialog held in the companion object is hidden or shown by
 * scroll direction and by study-data events.
 */
package com.lanletro.ordercenter.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.bean.event.RefreshLastStudyData
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.OrderBean
import com.lanletro.ordercenter.bean.OrderList
import com.lanletro.ordercenter.bean.OrderStatus
import com.lanletro.ordercenter.event.DeleteOrderEvent
import com.lanletro.ordercenter.event.OrderChangeEvent
import com.lanletro.ordercenter.presenter.MyOrderPresenter
import com.lanletro.ordercenter.presenter.view.IMyOrderView
import com.lanletro.ordercenter.ui.activity.OrderDetailActivity
import com.lanletro.ordercenter.ui.adapter.MyOrderAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOrderFragment : BaseLazyMVPFragment<IMyOrderView, MyOrderPresenter>(), IMyOrderView {
    override fun createPresenter() = MyOrderPresenter()

    override fun attachLayoutRes() = R.layout.layout_list

    companion object {
        const val KEY_STATUS = "order_status"
        /**
         * Being a companion field, hDialog is shared by every instance, and each newInstance call
         * overwrites it, so all fragments use the dialog passed most recently.
         */
        lateinit var hDialog: HistoryVideoDialog
        fun newInstance(status: Int? = null, historyVideoDialog: HistoryVideoDialog) = MyOrderFragment().apply {
            hDialog = historyVideoDialog
            // With a null status no arguments are set, so initView leaves mStatus null and that
            // null is passed to every presenter request.
            status?.let {
                val bundle = Bundle()
                bundle.putInt(KEY_STATUS, status)
                arguments = bundle
            }
        }
    }

    private var mStatus: Int? = null
    private lateinit var recyclerView: RecyclerView
    private var pageIdx = 1
    private var mLoadingMore = false
    private var perPage: Int = 10
    private val mOrderList = mutableListOf<OrderBean>()
    private var mOrderAdapter: MyOrderAdapter? = null

    override fun initView(view: View) {
        mStatus = arguments?.getInt(KEY_STATUS)
        recyclerView = view.findViewById(R.id.recycler_view)
        // The scroll listener is registered only when GlobalLastStudyParams.name is not empty.
        if(GlobalLastStudyParams.name!=""){
            // Hide the history dialog when scrolling down, show it again when scrolling up
            recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                var previousPosition = -1
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                    val currentPosition = layoutManager.findFirstVisibleItemPosition()
                    // The first callback only records a position, so the dialog is not toggled
                    // until a second scroll event can be compared: first visible item 0 to 3
                    // dismisses it, 3 to 1 shows it.
                    if (previousPosition == -1) {
                        previousPosition = currentPosition
                    }
                    if (currentPosition > previousPosition) {
                        hDialog.dismiss()
                    } else if (currentPosition < previousPosition) {
                        hDialog.show(0)
                    }
                    previousPosition = currentPosition
                }
            })
        }
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        mOrderAdapter = MyOrderAdapter(mOrderList)
        recyclerView.adapter = mOrderAdapter
        mOrderAdapter?.setOnItemChildClickListener { _, view, position ->
            if (position >= mOrderList.size) return@setOnItemChildClickListener
            val item = mOrderList[position]
            when (view.id) {
                R.id.tv_order_action -> handleAction(item)
                R.id.tv_order_detail -> go2Detail(item)

            }
        }
        mOrderAdapter?.setOnItemClickListener { _, _, position ->
            if (position >= mOrderList.size) return@setOnItemClickListener
            go2Detail(mOrderList[position])
        }
        mOrderAdapter?.setEnableLoadMore(true)
        // The adapter calls loadMore when the list is scrolled to its end, until loadMoreEnd is
        // called.
        mOrderAdapter?.setOnLoadMoreListener({
            loadMore()
        }, recyclerView)

    }

    override fun realLoad() {
        switchLoadingStatus()
        loadRefresh()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        if (mLoadingMore) {
            endRefresh()
            return
        }
        loadRefresh()
    }

    private fun loadRefresh() {
        // Going back to page 1 makes isLoadMore false, so the success callback clears the old rows
        // before adding the new page.
        pageIdx = 1
        mPresenter?.getOrderInfoLists(mStatus, perPage, pageIdx)
    }

    private fun loadMore() {
        pageIdx++
        mLoadingMore = true
        mPresenter?.getOrderInfoLists(mStatus, perPage, pageIdx)
    }

    /**
     * Both callbacks rely on pageIdx as set by the last request: after two load-mores pageIdx is 3
     * and this returns true.
     */
    private fun isLoadMore() = (pageIdx > 1)

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        mLoadingMore = false
        // The error screen appears only when nothing has been loaded yet, so rows already shown
        // stay visible after a failed page.
        if (mOrderList.isEmpty()) {
            switchErrorStatus()
        }
        if (isLoadMore()) {
            pageIdx--
            mOrderAdapter?.loadMoreFail()
        } else {
            endRefresh()
        }
        LogUtils.e(errMsg)
    }

    override fun getOrderInfoSuccess(orderList: OrderList) {
        mLoadingMore = false
        if (!isLoadMore()) {
            endRefresh()
            mOrderList.clear()
        }
        mOrderList.addAll(orderList.rows)
        mOrderAdapter?.notifyDataSetChanged()
        // Example: with total 25 and perPage 10, pages 1 and 2 give 10 and 20 rows and call
        // loadMoreComplete, while page 3 brings 25 and loadMoreEnd stops further paging.
        if (mOrderList.size >= orderList.total) {
            mOrderAdapter?.loadMoreEnd()
        } else {
            mOrderAdapter?.loadMoreComplete()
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
        // Status 1 opens the detail screen with autoPay true and status 4 only shows a toast,
        // while every other status does nothing.
        when (orderItem.ORDER_STATUS.toInt()) {
            OrderStatus.CREATED -> go2Detail(orderItem, true) //去支付
            OrderStatus.REFUNDED -> reCreateOrder(orderItem) //重新下单
        }
    }

    private fun reCreateOrder(orderItem: OrderBean) {
        ToastUtils.showShort("重新下单：${orderItem.SHOP_NAME}")
    }

    private fun go2Detail(orderItem: OrderBean, autoPay: Boolean = false) {
        // An order with a null ORDER_NUM shows a toast instead of opening the detail screen.
        if (orderItem.ORDER_NUM != null)
            OrderDetailActivity.startIntent(mActivity, orderItem.ORDER_ID, autoPay, false)
        else ToastUtils.showShort("无效的订单")
    }

    @Subscribe
    fun onEvent(paySuccessEvent: PaySuccessEvent) {
        // Events that arrive before the first load are dropped, and only the first row whose
        // ORDER_ID matches is set to status "2" and redrawn.
        if (!hasLoadOnce()) return
        var find = mOrderList.indexOfFirst { it.ORDER_ID == paySuccessEvent.orderId }
        if (find >= 0) {
            mOrderList[find].ORDER_STATUS = "2"
            mOrderAdapter?.notifyItemChanged(find)
        }
    }

    @Subscribe
    fun onEvent(orderChangeEvent: OrderChangeEvent) {
        if (!hasLoadOnce()) return
        var find = mOrderList.indexOfFirst { it.ORDER_ID == orderChangeEvent.orderId }
        if (find >= 0) {
            mOrderList[find].ORDER_STATUS = orderChangeEvent.nowStatus.toString()
            mOrderAdapter?.notifyItemChanged(find)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(refreshLastStudyData: RefreshLastStudyData) {
        // POSTING delivers on the poster's thread, so both dialog calls are moved to the UI
        // thread; type 0 shows the dialog and any other type calls changeProcess.
        if (refreshLastStudyData.type == 0) {
            ThreadUtils.runOnUiThread {
                hDialog.show(0)
            }
        } else {
            ThreadUtils.runOnUiThread {
                hDialog.changeProcess()
            }
        }
    }

    @Subscribe
    fun onEvent(deleteOrderEvent: DeleteOrderEvent) {
        if (!hasLoadOnce()) return
        var find = mOrderList.indexOfFirst { it.ORDER_ID == deleteOrderEvent.orderId }
        if (find >= 0) {
            // When removing the row empties the list, the empty screen is also shown.
            mOrderList.removeAt(find)
            mOrderAdapter?.notifyItemRemoved(find)
            if (mOrderList.isEmpty()) {
                switchEmptyStatus()
            }
        }
    }

    override fun useEventBus() = true

}
