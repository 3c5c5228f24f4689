/*
 * Shows one points-mall exchange order. initView binds the views and asks the presenter for the
 * order detail, using the id passed through the intent. The detail callback fills the gift and
 * order fields. Depending on the delivery way and the ids it receives, it also fires follow-up
 * requests for the express number and the shipping address, and their callbacks fill their own
 * sections. Tapping the express section requests the express list and opens a dialog that combines
 * it with the stored order and express-number data. mOrderInfo, mExpressId and mExpressNoData
 * carry state between these async callbacks. A failed detail load switches to the error state, and
 * retryOnLoadFailed reloads from there.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.data.ExpressItemData
import com.lanletro.pointsmall.data.ExpressNoData
import com.lanletro.pointsmall.data.OrderDetailData
import com.lanletro.pointsmall.presenter.PLOrderDetailPresenter
import com.lanletro.pointsmall.presenter.view.IPLOrderDetailView
import com.lanletro.pointsmall.widget.PLExDialog
import com.blankj.utilcode.util.ToastUtils

class PLOrderDetailActivity : BaseMvpActivity<IPLOrderDetailView, PLOrderDetailPresenter>(),
    IPLOrderDetailView {

    companion object {
        /**
         * Puts the order id under the "orderId" key, the same key mOrderId reads back.
         */
        fun start(context: Context, orderId: Int) {
            val intent = Intent(context, PLOrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Read once on first access; it is -1 when the extra is absent, and that value is still sent
     * to getOrderDetail.
     */
    private val mOrderId: Int by lazy { intent.getIntExtra("orderId", -1) }

    private lateinit var clPLOrderExpressLayout: ConstraintLayout
    private lateinit var tvPLOrderExpressName: TextView
    private lateinit var tvPLOrderExpressNo: TextView

    private lateinit var clPLOrderUserLayout: ConstraintLayout
    private lateinit var tvPLOrderUserNamePhone: TextView
    private lateinit var tvPLOrderUserAddress: TextView

    private lateinit var ivPLOrderGiftImg: ImageView
    private lateinit var tvPLOrderGiftName: TextView
    private lateinit var tvPLOrderGiftNum: TextView
    private lateinit var tvPLOrderGiftPoint: TextView
    private lateinit var tvPLOrderGiftPointTotal: TextView

    private lateinit var tvPLOrderId: TextView
    private lateinit var tvPLOrderAddTime: TextView

    /**
     * Set only when a non-null detail response arrives; the express-section click does nothing
     * while it is null.
     */
    private var mOrderInfo: OrderDetailData? = null

    private var mExDialog: PLExDialog? = null

    override fun attachLayoutRes(): Int  = R.layout.activity_pl_order_detail

    override fun createPresenter(): PLOrderDetailPresenter = PLOrderDetailPresenter()

    override fun initView() {
        super.initView()
        clPLOrderExpressLayout = findViewById(R.id.clPLOrderExpressLayout)
        tvPLOrderExpressName = findViewById(R.id.tvPLOrderExpressName)
        tvPLOrderExpressNo = findViewById(R.id.tvPLOrderExpressNo)

        clPLOrderUserLayout = findViewById(R.id.clPLOrderUserLayout)
        tvPLOrderUserNamePhone = findViewById(R.id.tvPLOrderUserNamePhone)
        tvPLOrderUserAddress = findViewById(R.id.tvPLOrderUserAddress)

        ivPLOrderGiftImg = findViewById(R.id.ivPLOrderGiftImg)
        tvPLOrderGiftName = findViewById(R.id.tvPLOrderGiftName)
        tvPLOrderGiftNum = findViewById(R.id.tvPLOrderGiftNum)
        tvPLOrderGiftPoint = findViewById(R.id.tvPLOrderGiftPoint)
        tvPLOrderGiftPointTotal = findViewById(R.id.tvPLOrderGiftPointTotal)

        tvPLOrderId = findViewById(R.id.tvPLOrderId)
        tvPLOrderAddTime = findViewById(R.id.tvPLOrderAddTime)
        // Built once here and reused for every express-list response.
        mExDialog = PLExDialog(this).builder()
        initEvent()
        // The loading dialog shown here is dismissed in either getOrderDetailSuc or onError,
        // whichever callback comes.
        showLoadingDialog("加载中...")
        loadData()
    }

    /**
     * Stays null unless the detail has a positive EXPRESS_ID; the click handler then sends -1 to
     * getExpressList.
     */
    private var mExpressId: Int? = null

    /**
     * Filled by getExpressNoSuc and read only when the express dialog is built; until then the
     * dialog gets null status and number.
     */
    private var mExpressNoData: ExpressNoData? = null

    private fun initEvent() {
        clPLOrderExpressLayout.onClick {
            // Guard so the dialog is never built before the order fields it needs have loaded.
            if (mOrderInfo == null) return@onClick
            showLoadingDialog("加载中...")
            mPresenter?.getExpressList(mExpressId ?: -1)
        }
    }

    private fun loadData() {
        mPresenter?.getOrderDetail(mOrderId)
    }

    override fun retryOnLoadFailed() {
        // Switches back to the loading state first so the error view is replaced while the new
        // request runs.
        switchLoadingStatus()
        loadData()
    }

    override fun getOrderDetailSuc(orderDetailData: OrderDetailData?) {
        orderDetailData?.run {
            mOrderInfo = this
            //PSWAY 1.无需配送
            if (PSWAY == 1) {
                clPLOrderExpressLayout.visibility = View.GONE
                clPLOrderUserLayout.visibility = View.GONE
            } else {
                //物流信息
                clPLOrderExpressLayout.visibility =
                    if (EXPRESS_ID > 0) {
                        // A positive EXPRESS_ID is kept for the express-list click and triggers
                        // the express-number request; zero or below hides the section.
                        mExpressId = EXPRESS_ID
                        tvPLOrderExpressName.text = EXPRESS
                        //get物流单号
                        mPresenter?.getExpressNo(EXPRESS_ID)
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                //用户信息
                clPLOrderUserLayout.visibility =
                    if (SHADDRESS > 0) {
                        // The section becomes visible at once, but its text is filled only when
                        // getAddressSuc arrives.
                        mPresenter?.getAddressDetail(SHADDRESS)
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            ivPLOrderGiftImg.loadImage(GIFTPHOTO.encodeUrl())
            tvPLOrderGiftName.text = NAME
            tvPLOrderGiftNum.text = "数量x$BUYNUMBER"
            tvPLOrderGiftPoint.text = "${XHJF}积分"
            // For example, XHJF 200 and BUYNUMBER 3 give "合计：600积分".
            tvPLOrderGiftPointTotal.text = "合计：${XHJF * BUYNUMBER}积分"
            tvPLOrderId.text = "兑换单号：$DHNUMBER"
            tvPLOrderAddTime.text = "兑换时间：$DHDATE"
        }
        // Runs even for a null response, so the content view then shows with its fields unfilled.
        dismissLoadingDialog()
        switchContentStatus()
    }

    override fun getAddressSuc(addressData: AddressItemData?) {
        // Forces the section visible on every address response, whatever visibility the detail
        // callback chose.
        clPLOrderUserLayout.visibility = View.VISIBLE
        tvPLOrderUserNamePhone.text = "${addressData?.SHNAME}  ${addressData?.IPHONE}"
        tvPLOrderUserAddress.text = addressData?.SHADDRESS
    }

    override fun getExpressNoSuc(expressId: Int, noData: ExpressNoData) {
        mExpressNoData = noData
        tvPLOrderExpressNo.text = "物流单号 ${noData?.no}"
    }

    override fun getExpressListSuc(expressList: List<ExpressItemData>?) {
        dismissLoadingDialog()
        // Passes the list, the shipping address, the express status and a "name:number" label
        // built from the order and the stored express number; show runs only if setData returns
        // non-null.
        mExDialog?.setData(
            expressList,
            mOrderInfo?.SHIPPING_ADDRESS,
            mExpressNoData?.statues, "${mOrderInfo?.EXPRESS}:${mExpressNoData?.no}",
            mOrderInfo?.GIFTPHOTO,
            mOrderInfo?.NAME
        )
            ?.show()
    }

    override fun getExpressFail(msg: String) {
        // Only toasts, so the page stays in its content state, unlike onError.
        dismissLoadingDialog()
        ToastUtils.showShort(msg)
    }

    override fun onError(errMsg: String) {
        super.onError(errMsg)
        dismissLoadingDialog()
        // Puts the whole page in the error state, from which retryOnLoadFailed can reload.
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }
}
