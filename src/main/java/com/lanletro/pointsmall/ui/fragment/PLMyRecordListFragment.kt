/*
 * Shows the user's redemption records in a list that loads lazily, refreshes on pull, and fully
 * reloads whenever a PLOrderActionEvent arrives. The presenter answers through the
 * IPLMyRecordListView callbacks. Tapping a row opens the order details only when oFSTATE is 2.
 * Tapping the action button opens order confirmation when oFSTATE is 1; otherwise it chains
 * getExpressNo, then getExpressList, and finally shows a PLExDialog built from the logistics list
 * plus fields of the order remembered in mOrderInfo.
 */
package com.lanletro.pointsmall.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.ExpressItemData
import com.lanletro.pointsmall.data.ExpressNoData
import com.lanletro.pointsmall.data.OrderDetailData
import com.lanletro.pointsmall.event.PLOrderActionEvent
import com.lanletro.pointsmall.presenter.PLMyRecordListPresenter
import com.lanletro.pointsmall.presenter.view.IPLMyRecordListView
import com.lanletro.pointsmall.ui.activity.PLOrderConfirmActivity
import com.lanletro.pointsmall.ui.activity.PLOrderDetailActivity
import com.lanletro.pointsmall.ui.adapter.PLMyRecordAdapter
import com.lanletro.pointsmall.widget.PLExDialog
import com.blankj.utilcode.util.ToastUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe

class PLMyRecordListFragment : BaseLazyMVPFragment<IPLMyRecordListView, PLMyRecordListPresenter>(), IPLMyRecordListView {


    private lateinit var rvPLMyRecordList: RecyclerView
    private lateinit var tvNoMore: TextView
    private var mAdapter: PLMyRecordAdapter? = null
    /**
     * Holds the order whose logistics are being fetched. It is set before the request, read by
     * both success callbacks, and cleared on failure.
     */
    private var mOrderInfo: OrderDetailData? = null
    private var mExDialog: PLExDialog? = null

    companion object {
        fun newInstance(): PLMyRecordListFragment {
            return PLMyRecordListFragment()
        }
    }


    override fun createPresenter(): PLMyRecordListPresenter {
        return PLMyRecordListPresenter()
    }


    override fun attachLayoutRes(): Int {
        return R.layout.fragment_pl_my_record_list
    }


    override fun initView(view: View) {
        tvNoMore = view.findViewById(R.id.tvNoMore)
        rvPLMyRecordList = view.findViewById(R.id.rvPLMyRecordList)
        rvPLMyRecordList.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = PLMyRecordAdapter(ArrayList())
        rvPLMyRecordList.adapter = mAdapter
        // Load-more paging is off, so each fetch replaces the whole list.
        mAdapter?.setEnableLoadMore(false)
        mExDialog = PLExDialog(requireContext()).builder()
        initEvent()
    }


    private fun initEvent() {
        mAdapter?.setOnItemClickListener { _, _, position ->
            //跳转订单详情
            val itemData = mAdapter?.data?.get(position)
            // Rows with any oFSTATE other than 2 ignore the tap.
            if (null != itemData && itemData.OFSTATE == 2) {
                PLOrderDetailActivity.start(requireContext(), itemData.OFID)
            }
        }

        mAdapter?.setOnItemChildClickListener { _, _, position ->
            val data = mAdapter?.data?.get(position)
            if (null != data) {
                if (data.OFSTATE == 1) {
                    PLOrderConfirmActivity.start(requireContext(), data.OFID, data.GIFTID)
                } else {
                    // The order is remembered here because the later callbacks receive only
                    // express data, not the order itself.
                    mOrderInfo = data
                    // This dialog stays open through getExpressNoSuc and is dismissed only by
                    // getExpressListSuc or getExpressFail.
                    showLoadingDialog("加载中...")
                    mPresenter?.getExpressNo(data.EXPRESS_ID)
                }
            }
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        mPresenter?.getMyRecordList()
    }

    override fun realLoad() {
        switchLoadingStatus()
        mPresenter?.getMyRecordList()
    }

    override fun retryOnLoadFailed() {
        realLoad()
    }


    override fun getMyRecordListSuc(recordList: List<OrderDetailData>?) {
        endRefresh()
        // A null list becomes an empty adapter but still takes the content branch below. Only a
        // non-null empty list shows the empty state.
        mAdapter?.replaceData(recordList ?: ArrayList())
        if (null != recordList && recordList.isEmpty()) {
            switchEmptyStatus()
            tvNoMore.visibility = View.GONE
        } else {
            switchContentStatus()
            tvNoMore.visibility = View.VISIBLE
        }
    }

    //获取物流单号
    override fun getExpressNoSuc(expressId: Int, noData: ExpressNoData) {
        //查询物流信息
        mPresenter?.getExpressList(mOrderInfo?.EXPRESS_ID ?: 0, noData)
    }

    /**
     * The header joins the order's eXPRESS and the fetched no with a colon. For example, eXPRESS
     * "A" and no "123" give "A:123".
     */
    override fun getExpressListSuc(noData: ExpressNoData?, expressList: List<ExpressItemData>?) {
        dismissLoadingDialog()
        //弹框展示物流信息
        mExDialog?.setData(
            expressList,
            mOrderInfo?.SHIPPING_ADDRESS,
            noData?.statues,
            "${mOrderInfo?.EXPRESS}:${noData?.no}",
            mOrderInfo?.GIFTPHOTO, mOrderInfo?.NAME
        )?.show()

    }


    override fun getExpressFail(msg: String) {
        dismissLoadingDialog()
        ToastUtils.showShort(msg)
        // Clearing the order keeps a failed lookup's order from feeding a later dialog.
        mOrderInfo = null
    }

    /**
     * Any presenter error switches the whole page to the error state, even when rows were already
     * shown. Retrying goes through realLoad.
     */
    override fun onError(errMsg: String) {
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(event: PLOrderActionEvent) {
        // An order action anywhere triggers a full reload, including the loading state.
        realLoad()
    }
}
