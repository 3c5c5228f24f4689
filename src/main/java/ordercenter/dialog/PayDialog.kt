/*
 * Shows a payment dialog for one order, lets the user pick one of two payment selectors, and runs
 * the Alipay flow through PayPresenter, which answers through the AliPayView overrides. show
 * stores the price, order number, name and id that later requests reuse, so it must run before the
 * pay button is tapped. Paying goes from aliPrePay to onGetAliPrePayResult, which runs the SDK off
 * the main thread, then to checkAliPayReturn for verification, and onAliPayReturn or onCheckError
 * swap the pay and retry buttons. One loading dialog serves every step, and destroy detaches the
 * presenter and cancels the coroutine scope.
 */
package ordercenter.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.ext.formatPrice
import app.common.ext.onClick
import app.model.order.OrderBean
import app.order.presenter.PayPresenter
import app.order.view.AliPayView
import app.util.AesUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.alipay.sdk.app.PayTask
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.baselibrary.widgets.selector.OnSelectorChangeListener
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.baselibrary.widgets.selector.SingleSelectorManager
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.widget.PaymentSelector
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayDialog(val activity: AppCompatActivity) : View.OnClickListener,
    OnSelectorChangeListener, AliPayView {

    private var mPayPrice: Float = 0.0f
    private var mOrderNum: String = ""
    private var mOrderName: String = ""
    private var mOrderId: String = ""
    /**
     * Changed only in onSelected; both the pay and retry taps branch on it.
     */
    private var mPayment: PayType = PayType.WXPAY
    private val mDialog: Dialog
    private var loadingDialog: BLLoadingDialog? = null
    /**
     * Uses the main dispatcher so code after withContext can touch views, and its own Job lets
     * destroy cancel every launched payment at once.
     */
    private val mPayCoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + Job()) }
    private val mPayPresenter : PayPresenter

    private val tvPrice: TextView
    private val ivClose: ImageView
    private val tvPay: TextView
    private val tvRetryCheck: TextView
    private val wxpaySelector: PaymentSelector
    private val alipaySelector: PaymentSelector


    /**
     * Inflates with a null parent because the view goes straight into the Dialog as its content;
     * the three clickable views all route to onClick below.
     */
    init {
        val content = LayoutInflater.from(activity).inflate(
            R.layout.dialog_pay,
            null
        )
        tvPrice = content.findViewById(R.id.tv_total_price)
        ivClose = content.findViewById(R.id.iv_close_dialog)
        tvPay = content.findViewById(R.id.tv_pay)
        tvRetryCheck = content.findViewById(R.id.tv_retry_check)
        wxpaySelector = content.findViewById(R.id.wxpay_selector)
        alipaySelector = content.findViewById(R.id.alipay_selector)

        ivClose.onClick(this)
        tvPay.onClick(this)
        tvRetryCheck.onClick(this)

        mDialog = Dialog(activity, R.style.DialogStyle)
        with(mDialog){
            setContentView(content)
            // The back key does not close the dialog, so it closes only through dismiss, which the
            // close icon, a successful check or an outside caller reaches.
            setCancelable(false)
        }
        // The manager keeps the two selectors mutually exclusive and reports each change to
        // onSelected; the Alipay selector is the one selected at start.
        SingleSelectorManager().also {
            it.setOnSelectorChangeListener(this)
        }.manager(wxpaySelector).manager(alipaySelector).select(alipaySelector)
        // Attached once here and detached in destroy; its results arrive in the AliPayView
        // overrides of this class.
        mPayPresenter = PayPresenter()
        mPayPresenter.attachView(this)
    }

    /**
     * If the dialog is already visible, a call only replaces the stored order data and refreshes
     * the price text, so a second call with a new order overwrites the first.
     */
    fun show(payPrice: Float, orderNum: String, orderName: String, orderId: String) {
        if (!mDialog.isShowing) {
            mDialog.show()
        }
        mPayPrice = payPrice
        mOrderNum = orderNum
        mOrderName = orderName
        mOrderId = orderId
        LogUtils.e("${mPayPrice},  ${mOrderNum},  ${mOrderName}")
        tvPrice.text = formatPrice(mPayPrice)
    }

    fun dismiss(){
        mDialog.dismiss()
    }

    /**
     * Call when the host goes away; once the scope is cancelled, a later onGetAliPrePayResult
     * launch no longer runs. Reading the lazy scope here creates it if no payment has started.
     */
    fun destroy(){
        mPayPresenter.detachView()
        mPayCoroutineScope.cancel()
    }

    override fun onClick(v: View) {
        when(v){
            ivClose -> dismiss()
            tvPay -> payAction()
            // Retry repeats only the server check with the stored order number and starts no new
            // payment; with the other method selected it just shows a toast.
            tvRetryCheck -> {
                if(mPayment == PayType.ALIPAY)
                    checkAliPayReturn()
                else
                    ToastUtils.showShort("暂未实现")
            }
        }
    }

    override fun onSelected(selector: Selector) {
        when(selector){
            wxpaySelector -> {
                mPayment = PayType.WXPAY
            }
            alipaySelector -> {
                mPayment = PayType.ALIPAY
            }
        }
    }

    private fun payAction(){
        when(mPayment){
            PayType.ALIPAY -> aliPrePay()
            else -> {}
        }
    }

    /**
     * The loading dialog stays up until onGetAliPrePayResult finishes the SDK call or
     * onGetAliPrePayError arrives.
     */
    private fun aliPrePay(){
        showLoading()
        mPayPresenter.getAliPrePay(mPayPrice, mOrderNum, mOrderName)
    }

    /**
     * The prepay string arrives encrypted; it is decrypted and passed to PayTask.payV2 on the IO
     * dispatcher because that call blocks while the payment screen is open.
     */
    override fun onGetAliPrePayResult(prePayInfo: String) {
        mPayCoroutineScope.launch {
            val  payResult = withContext(Dispatchers.IO){
                val payInfo = AesUtil.decrypt(prePayInfo)
                val payTask = PayTask(activity)
                val payResult = payTask.payV2(payInfo, false)
                // Only the resultStatus entry is kept, and it is null if the map lacks that key.
                payResult["resultStatus"]
            }
            // Back on the main dispatcher here, so views and toasts are safe; any status other
            // than the cancel code, including null, goes to checkAliPayReturn, so the final answer
            // comes from the server check.
            hideLoading()
            LogUtils.e("支付状态码："+payResult)
            // 6001：用户中途取消支付
            when(payResult){
                "6001" -> ToastUtils.showLong("支付取消")
                else -> checkAliPayReturn()
            }
        }
    }
    override fun onGetAliPrePayError(errMsg: String?) {
        hideLoading()
        ToastUtils.showLong(errMsg)
    }

    /**
     * Uses the stored order number, so both the SDK path and the retry button check whichever
     * order show last set.
     */
    private fun checkAliPayReturn(){
        showLoading("校验中...")
        mPayPresenter.checkAliPayReturn(mOrderNum)
    }

    /**
     * On success the dialog closes and an OrderBean with the stored order id is posted on the
     * default EventBus; on failure the pay button comes back and retry is hidden.
     */
    override fun onAliPayReturn(paySuccess: Boolean) {
        hideLoading()
        if(paySuccess){
            ToastUtils.showLong("支付成功")
            dismiss()
            EventBus.getDefault().post(OrderBean(mOrderId))
        }else{
            ToastUtils.showLong("未完成支付")
            tvRetryCheck.visibility = View.GONE
            tvPay.visibility = View.VISIBLE
        }
    }

    /**
     * Shows retry in place of pay, so the next tap repeats the check and does not pay again.
     */
    override fun onCheckError() {
        hideLoading()
        ToastUtils.showLong("支付校验失败，请重试")
        tvRetryCheck.visibility = View.VISIBLE
        tvPay.visibility = View.GONE
    }

    override fun onError(errMsg: String?) {  }
    override fun showMsg(msg: String) { }

    /**
     * Creates the loading dialog on first use and reuses it after that; each call replaces its
     * text, e.g. checkAliPayReturn passes its own message while aliPrePay uses the default.
     */
    private fun showLoading(msg: String = "请稍后..."){
        if(loadingDialog == null)
            loadingDialog = BLLoadingDialog(activity)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.showWithMsg(msg)
    }

    private fun hideLoading(){
        loadingDialog?.dismiss()
    }
}
