/*
 * Shows a non-cancelable payment dialog for one order and carries a WeChat Pay or Alipay payment
 * through to server-side verification. show() stores the order fields and registers for EventBus.
 * The pay button asks PayPresenter for prepay data, and the presenter answers through the IPayView
 * callbacks below. WeChat Pay's result comes back later as a WxPayResultEvent, while Alipay runs
 * payV2 in a coroutine. Both paths end in a check call whose answer reaches handlePayReturn. The
 * owner must call destroy() to detach the presenter and cancel the coroutine scope.
 */
package com.lanletro.ordercenter.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alipay.sdk.app.PayTask
import com.lanletro.baselibrary.bean.event.WxPayResultEvent
import com.lanletro.baselibrary.ext.formatPrice
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.baselibrary.widgets.selector.OnSelectorChangeListener
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.baselibrary.widgets.selector.SingleSelectorManager
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.WxPrePayBean
import com.lanletro.ordercenter.presenter.PayPresenter
import com.lanletro.ordercenter.presenter.view.IPayView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PayDialog(val activity: AppCompatActivity) : IPayView, View.OnClickListener,
    OnSelectorChangeListener {

    private var tvPrice: TextView
    private var mDialog: Dialog
    /**
     * Filled in by show() and read by the prepay and check requests; until show() runs they stay
     * at 0 and empty strings.
     */
    private var mPayPrice: Float = 0.0f
    private var mOrderNum: String = ""
    private var mOrderName: String = ""
    private var mOrderId: String = ""
    private var loadingDialog: BLLoadingDialog? = null
    /**
     * Changed only through onSelected; payAction and the retry button both branch on it.
     */
    private var mPayment: Payment = Payment.WXPAY
    private var mPayPresenter: PayPresenter
    private var wxpaySelector: PaymentSelector
    private var alipaySelector: PaymentSelector
    /**
     * Uses the Main dispatcher with its own Job, so Alipay results are handled on the UI thread
     * and destroy() can cancel a payment still in flight.
     */
    private val mPayCoroutineScope by lazy {
        CoroutineScope(
            Dispatchers.Main + Job()
        )
    }
    private lateinit var ivClose: ImageView
    private lateinit var tvPay: TextView
    private lateinit var tvRetryCheck: TextView

    init {
        val pView = LayoutInflater.from(activity).inflate(R.layout.dialog_pay, null)
        tvPrice = pView.findViewById<TextView>(R.id.tv_total_price)
        ivClose = pView.findViewById(R.id.iv_close_dialog)
        tvPay = pView.findViewById(R.id.tv_pay)
        tvRetryCheck = pView.findViewById(R.id.tv_retry_check)
        wxpaySelector =
            pView.findViewById(R.id.wxpay_selector)
        alipaySelector =
            pView.findViewById(R.id.alipay_selector)
        ivClose.onClick(this)
        tvPay.onClick(this)
        tvRetryCheck.onClick(this)
        mDialog = Dialog(activity, R.style.DialogStyle)
        mDialog.setContentView(pView)
        // Back presses do not close the dialog, so the only user exit is ivClose, whose dismiss()
        // also unregisters from EventBus.
        mDialog.setCancelable(false)
        val manager = SingleSelectorManager()
        manager.setOnSelectorChangeListener(this)
        // Puts both rows in one single-choice group and preselects Alipay.
        manager.manager(wxpaySelector).manager(alipaySelector).select(alipaySelector)
        mPayPresenter = PayPresenter()
        mPayPresenter.attachView(this)
    }

    /**
     * payPrice 支付金额
     * orderNum 订单编号
     * orderName 订单名称
     */
    fun show(payPrice: Float, orderNum: String, orderName: String, orderId: String) {
        // A second show() while the dialog is visible skips registration and only refreshes the
        // order fields and the price.
        if (!mDialog.isShowing) {
            mDialog.show()

            // EventBus throws if an already registered subscriber registers again, so registration
            // is guarded.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        mPayPrice = payPrice
        mOrderNum = orderNum
        mOrderName = orderName
        mOrderId = orderId
        LogUtils.i("paydialog==$mPayPrice,  $mOrderNum,  $mOrderName,  $orderId")

        tvPrice.text = mPayPrice.formatPrice()

    }

    private fun dismiss() {
        // After this, WxPayResultEvent no longer reaches the closed dialog.
        EventBus.getDefault().unregister(this)
        mDialog.dismiss()
    }

    /**
     * Does not close the dialog; cancelling the scope stops a pending Alipay result from being
     * handled.
     */
    fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mPayPresenter.detachView()
        mPayCoroutineScope.cancel()
    }

    override fun onClick(v: View) {
        when (v) {
            ivClose -> dismiss()
            tvPay -> payAction()

            // This button is shown only after onCheckError, and it repeats the server check for
            // the current method without paying again.
            tvRetryCheck -> {
                if (mPayment == Payment.ALIPAY) {
                    checkAliPayReturn()
                } else {
                    checkWxPayReturn()
                }
            }
        }
    }

    override fun onSelected(selector: Selector) {
        if (selector == wxpaySelector) {
            mPayment = Payment.WXPAY
        } else if (selector == alipaySelector) {
            mPayment = Payment.ALIPAY
        }
    }

    private fun payAction() {
        when (mPayment) {
            Payment.WXPAY -> wxPrePay()
            Payment.ALIPAY -> aliPrePay()
        }
    }

    // 1.1获取微信预支付信息
    private fun wxPrePay() {
        showLoading()
        mPayPresenter.getWxPrePay(mPayPrice, mOrderId, 3)
    }

    /**
     * Builds a PayReq from the prepay fields returned by the server and sends it to the WeChat
     * client. The result does not return here but later through onEvent, so the loading dialog is
     * hidden as soon as the request is sent.
     */
    override fun onGetWxPrePayResult(wxPrePay: WxPrePayBean) {
        val req = PayReq()
        req.appId = wxPrePay.appid;
        req.nonceStr = wxPrePay.noncestr
        req.partnerId = wxPrePay.partnerid
        req.prepayId = wxPrePay.prepayid
        req.packageValue = wxPrePay.packageValue
        req.timeStamp = wxPrePay.timestamp
        req.sign = wxPrePay.sign

        val wxApi = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID")
        wxApi.sendReq(req)

        hideLoading()
    }


    /**
     * Delivered only between show() and dismiss(). An errCode of -2 only shows a cancel toast;
     * every other code, failures included, goes to the server check, so the server decides the
     * outcome.
     */
    @Subscribe()
    fun onEvent(result: WxPayResultEvent) {
        if (result.errCode == -2) {
            ToastUtils.showShort("支付取消")
        } else {
            checkWxPayReturn()
        }
    }

    override fun onGetWxPrePayError(errMsg: String?) {
        hideLoading()
        ToastUtils.showLong(errMsg)
    }

    /**
     * 2.1 校验微信支付接口
     */
    private fun checkWxPayReturn() {
        showLoading("校验中...")
        LogUtils.i("校验===" + mOrderId + "  " + mPayPrice)
        mPayPresenter.checkWxPayReturn(mOrderId)
    }

    override fun onWxPayReturn(paySuccess: Boolean) {
        handlePayReturn(paySuccess)
    }

    /*
    3.1 获取阿里预支付信息
     */
    private fun aliPrePay() {
        showLoading()
        mPayPresenter.getAliPrePay(mPayPrice, mOrderId, mOrderName)
    }

    override fun onGetAliPrePayResult(prePayInfo: String) {
        LogUtils.i("prePayInfo==")
        LogUtils.i(prePayInfo)
        // payV2 blocks, so it runs on the IO dispatcher. A missing resultStatus key gives null,
        // which does not equal "6001", so that case still goes to the server check.
        mPayCoroutineScope.launch {
            val result = withContext(Dispatchers.IO) {
                LogUtils.e("prepay==" + prePayInfo)
                val alipay = PayTask(activity)
                //直接返回接口所需的resultStatus
                alipay.payV2(prePayInfo, false)["resultStatus"]
            }
            // This runs on Main again after withContext returns, so the dialog and toast calls
            // happen on the UI thread.
            hideLoading()
            LogUtils.e("支付状态码：$result")
            if (result == "6001") {
                ToastUtils.showLong("支付取消")
            } else {
                checkAliPayReturn()
            }
        }
    }

    override fun onGetAliPrePayError(errMsg: String?) {
        hideLoading()
        ToastUtils.showLong(errMsg)
    }

    /**
     * 4.1 校验支付宝支付接口
     */
    private fun checkAliPayReturn() {
        showLoading("校验中...")
        mPayPresenter.checkAliPayReturn(mOrderId)
    }

    override fun onAliPayReturn(paySuccess: Boolean) {
        handlePayReturn(paySuccess)
    }

    /**
     * Shared end of both checks. On success it routes to the success page with the order id and
     * closes the dialog only when routing succeeds. On failure it brings back the pay button so
     * the user can pay again.
     */
    private fun handlePayReturn(paySuccess: Boolean) {
        hideLoading()
        if (paySuccess) {
            Router.with(activity)
                .host("app")
                .path("PAYSUCCESSATY")
                .putString("orderId", mOrderId)
                .forward(object : CallbackAdapter() {
                    override fun onSuccess(result: RouterResult) {
                        dismiss()
                    }
                })
        } else {
            ToastUtils.showLong("未完成支付")
            tvRetryCheck.visibility = View.GONE
            tvPay.visibility = View.VISIBLE
        }
    }

    /**
     * Here the check request itself failed rather than the payment, so the pay button is swapped
     * for the retry button that repeats only the check.
     */
    override fun onCheckError() {
        hideLoading()
        ToastUtils.showLong("支付校验失败，请重试")
        tvRetryCheck.visibility = View.VISIBLE
        tvPay.visibility = View.GONE
    }

    /**
     * One loading dialog is created on first use and reused; the default text is shown unless a
     * check passes "校验中...".
     */
    private fun showLoading(msg: String = "请稍后...") {
        if (loadingDialog == null) {
            loadingDialog =
                BLLoadingDialog(activity)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.showWithMsg(msg)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Generic presenter messages and errors are ignored here, because each request has its own
     * error callback above.
     */
    override fun showMsg(msg: String) {

    }

    override fun onError(errMsg: String) {

    }
}
