/*
 * Shows one order's details and lets the user pay, cancel, request a refund, apply a coupon code
 * or open the bought item. initData reads the launch extras and asks the presenter for the order.
 * The presenter answers through the IOrderDetailView callbacks here, and showOrder stores the
 * result in mCurrOrder and mOrderStatus, which every later action reads. A coupon goes through two
 * stages: the coupon screen's result lands in the cmBack* fields, and only a passing check copies
 * it into mCoupon, mCouponID and mCouponPrice, which payment then uses. Refund and pay-success
 * events end by reloading the order, so the displayed status always comes from the server.
 */
package com.lanletro.ordercenter.ui.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.formatPriceWithPref
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CheckCouponBean
import com.lanletro.ordercenter.bean.OrderBean
import com.lanletro.ordercenter.bean.OrderStatus
import com.lanletro.ordercenter.event.DeleteOrderEvent
import com.lanletro.ordercenter.event.OrderChangeEvent
import com.lanletro.ordercenter.presenter.OrderDetailPresenter
import com.lanletro.ordercenter.presenter.view.IOrderDetailView
import com.lanletro.ordercenter.widget.PayDialog
import com.lanletro.ordercenter.widget.RefundDialog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener; onClick tells the four registered views apart by identity.
 */
class OrderDetailActivity : BaseMvpActivity<IOrderDetailView, OrderDetailPresenter>(), IOrderDetailView, View.OnClickListener {

    override fun attachLayoutRes(): Int = R.layout.activity_order_detail

    /**
     * lateinit and assigned only in showOrder, so any handler that reads it before the first
     * detail load succeeds throws UninitializedPropertyAccessException.
     */
    private lateinit var mCurrOrder: OrderBean
    /**
     * Created on the first refund request and reused for later ones.
     */
    private var mRefundDialog: RefundDialog? = null
    /**
     * Created on the first payable attempt in commitOrderPrice, reused after that and destroyed in
     * onDestroy.
     */
    private var mPayDialog: PayDialog? = null

    /**
     * 已选优惠码的减免金额，用于刷新页面
     */
    private var mCouponPrice = 0f

    /**
     * 用于接收优惠码页面返回的价格
     */
    private var cmBackCouponPrice: Float = 0F

    /**
     * 获得的优惠码ID
     */
    private var mCouponID = ""

    /**
     * 优惠码页面返回的优惠码ID
     */
    private var cmBackCouponID: String = ""
    /**
     * Taken from the launch intent; when true, a pay-success event closes the screen instead of
     * reloading it.
     */
    private var mIsFromCourseOrder = false
    /**
     * Coupon code returned by the coupon screen, held until it is checked; an empty code is never
     * sent for checking.
     */
    private var cmBackCoupon = ""
    /**
     * Coupon code that passed the check; when non-empty, commitOrder redeems it before any
     * payment.
     */
    private var mCoupon = ""
    /**
     * One-shot flag: cleared the first time a pending order is shown, so later reloads do not
     * reopen the pay flow.
     */
    private var mAutoPay = false

    /**
     * 未知状态，只用于初始化
     */
    private var mOrderStatus = STATUS_NONE
    /**
     * Order id used for detail loads, refreshes, coupon redemption and free-order submission.
     */
    private var orderId = ""
    /**
     * SHOP_ID of the loaded order; sent to the coupon screen and compared with a coupon's SPID.
     * When it is empty, opening the item is refused.
     */
    private var productPrimary = ""


    /**
     * Registers the click views before initData starts the first load.
     */
    override fun initView() {
        super.initView()
        tvCancel.onClick(this)
        tvAction.onClick(this)
        ll_jump_course.onClick(this)
        cm_llCoupon.onClick(this)
        initData()
    }

    override fun createPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter()
    }

    private fun initData() {
        intent.getStringExtra(KEY_ORDER_NUM)
        // getStringExtra gives null when the extra is absent, and toString turns that null into
        // the text "null".
        orderId = intent.getStringExtra(KEY_ORDER_ID).toString()
        mAutoPay = intent.getBooleanExtra(KEY_AUTO_PAY, false)
        mIsFromCourseOrder = intent.getBooleanExtra(KEY_IS_FROM_COURSE_ORDER, false)
        getOrderDetail(orderId)
    }

    /**
     * Shows the loading state and asks the presenter for the order number; the answer comes back
     * in onGetOrderNumberSuccess or onGetOrderNumberError.
     */
    private fun getOrderNumById(orderId: String) {
        switchLoadingStatus()
        mPresenter?.getOrderNumberById(orderId)
    }

    private fun getOrderDetailById(orderId: String) {
        getOrderDetail(orderId)
    }

    override fun onGetOrderNumberSuccess(orderNumber: String) {
        getOrderDetail(orderId)
    }

    override fun onGetOrderNumberError(errMsg: String?) {
        switchErrorStatus()
    }

    /**
     * Every full load passes through here: the loading state comes first, then the presenter
     * request. The presenter answers through the success or error callbacks below.
     */
    private fun getOrderDetail(orderNum: String) {
        switchLoadingStatus()
        mPresenter?.getOrderDetailInfo(orderNum)
    }

    /**
     * The content state is switched on before showOrder fills the views.
     */
    override fun onGetOrderDetailSuccess(orderBean: OrderBean) {
        switchContentStatus()
        showOrder(orderBean)
    }

    override fun onGetOrderDetailError() {
        switchErrorStatus()
    }

    /**
     * A retry after a failed load repeats the whole launch-time load, rereading the same extras.
     */
    override fun retryOnLoadFailed() {
        initData()
    }

    /**
     * Reloads by orderId without switching to the loading state, so the current content stays
     * visible until the new detail arrives. The shown status always comes from that detail, not
     * from currStatus.
     */
    private fun refreshByChangeOrderStatus(currStatus: Int) {
        mPresenter?.getOrderDetailInfo(this.orderId)
    }

    /**
     * Stores the order and its status, then fills every view. The click handlers depend on
     * mCurrOrder, so this must have run first.
     */
    private fun showOrder(order: OrderBean) {
        productPrimary = order.SHOP_ID

        mCurrOrder = order
        // whichShow and handleAction both branch on this value; a status outside 1 to 5 leaves the
        // status and action views as they were.
        mOrderStatus = mCurrOrder.ORDER_STATUS.toInt()
        // Exactly one coupon row is shown: the coupon picker when the order carries no coupon
        // money, otherwise the read-only coupon amount. INVISIBLE keeps the hidden row's space in
        // the layout.
        if (mCurrOrder.COUPON_MONEY == 0f) {
            cm_llCoupon.visibility = View.VISIBLE
            llCoupon.visibility = View.INVISIBLE
        } else {
            cm_llCoupon.visibility = View.INVISIBLE
            llCoupon.visibility = View.VISIBLE

        }
        tvOrderNumber.text = mCurrOrder.ORDER_NUM
        tvOrderTitle.text = if (mCurrOrder.SHOP_NAME.isNullOrEmpty()) "暂无订单名称" else mCurrOrder.SHOP_NAME
        tvOrderDesc.text = if (mCurrOrder.SHOW_FIELD1.isNullOrEmpty()) "" else "上课时间：" + mCurrOrder.SHOW_FIELD1
        // The original price is the unit price times BUY_HOUR, which defaults to 1 when null; for
        // example 99 with BUY_HOUR 3 shows 297.
        tvOriginPrice.text = (mCurrOrder.NOW_PRICE * (mCurrOrder.BUY_HOUR?:1)).formatPriceWithPref()

        tvDiscountPrice.text = mCurrOrder.ACTIVITY_MONEY.formatPriceWithPref("- ")  //参加活动后的减免金额
        tvCouponPrice.text = mCurrOrder.COUPON_MONEY.formatPriceWithPref("- ") //使用优惠券后的减免金额
        tvOrderCreateTime.text = if (mCurrOrder.CREATE_DATE.isNullOrEmpty()) "" else "下单时间：" + mCurrOrder.CREATE_DATE
        tvPayPrice.text = mCurrOrder.TOTAL_PRICE.formatPriceWithPref()
        // PAY_PLATFORM goes through a string template, so a null value becomes "null", and
        // payMethod maps that to "--".
        tvPayment.text = "支付方式：${payMethod("${mCurrOrder.PAY_PLATFORM}")}"
        whichShow()

        // Auto-pay applies only to a pending order (status 1). The flag is cleared before the
        // dialog opens, so reloads after this do not trigger payment again.
        if (mAutoPay && mOrderStatus == OrderStatus.CREATED) {
            mAutoPay = false
            showPayDialog()
        }

    }

    /**
     * Maps platform codes "1" to "4" to display names; any other text gives "--".
     */
    private fun payMethod(payType: String): String {
        when {
            payType.equals("1") -> {
                return "微信"
            }
            payType.equals("2") -> {
                return "支付宝"
            }
            payType.equals("3") -> {
                return "IOS内购"
            }
            payType.equals("4") -> {
                return "抖音在线支付"
            }
            else -> return "--"
        }

    }

    /**
     * The colour is reset to black first because status 1 turns it orange, and the same views are
     * reused across reloads.
     */
    private fun whichShow() {
        tvOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.common_text_black_color))
        when (mOrderStatus) {
            OrderStatus.CREATED -> {

                tvPayment.visibility = View.GONE
                tvRefundTime.visibility = View.GONE
                tvCancel.visibility = View.VISIBLE
                tvAction.visibility = View.VISIBLE
                tvAction.text = "立即支付"
                tvOrderStatus.text = "待支付"
                tvOrderStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.common_text_orange_color))
            }
            // Statuses 2 and 5 share the paid layout. The refund action is hidden when TOTAL_PRICE
            // is not above zero, for example on an order that cost 0.
            OrderStatus.PAID, OrderStatus.FINISHED -> {
                tvPayment.visibility = View.VISIBLE
                tvRefundTime.visibility = View.GONE
                tvCancel.visibility = View.GONE
                tvAction.visibility = if (mCurrOrder.TOTAL_PRICE > 0.0f) View.VISIBLE else View.GONE
                tvAction.text = "申请退款"
                tvOrderStatus.text = "已支付"
            }
            OrderStatus.REFUNDING -> {
                tvPayment.visibility = View.VISIBLE
                tvRefundTime.visibility = View.GONE
                tvCancel.visibility = View.GONE
                // The action button is hidden, so no click reaches handleAction while the order is
                // in this status.
                tvAction.visibility = View.GONE
                tvAction.text = "取消退款"
                tvOrderStatus.text = "退款中"
            }
            OrderStatus.REFUNDED -> {
                tvPayment.visibility = View.VISIBLE
                // tvRefundTime is made visible only here. When AFM_26 is null, it keeps the
                // visibility it already had.
                if (mCurrOrder.AFM_26 != null) {
                    tvRefundTime.visibility = View.VISIBLE
                    tvRefundTime.text = "退款时间：${mCurrOrder.AFM_26}"
                }
                tvCancel.visibility = View.GONE
                tvAction.visibility = View.GONE
                tvAction.text = "重新下单"
                tvOrderStatus.text = "已退款"
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            tvCancel -> cancelOrder()
            tvAction -> handleAction()
            // Opens the coupon list for this product with request code 504; the choice comes back
            // in onActivityResult.
            cm_llCoupon -> {
                val intent = Intent(this, MyCouponActivity::class.java)
                intent.putExtra("ISFROMORDER",2)
                intent.putExtra("courseId",productPrimary)
                startActivityForResult(intent, 504)
            }
            ll_jump_course -> {
                if (productPrimary.isNullOrEmpty()) {
                    ToastUtils.showShort("该课程暂时不能查看课程详情!")
                } else {
                    // typeid picks the destination. Most branches open a flutter page through
                    // Router with a JSON string built by GsonUtils. Key names and the type of
                    // SHOP_ID differ per branch: 13 wraps it in a string, while 14 passes it as it
                    // is.
                    when (mCurrOrder.typeid) {
                        9 -> {
                            //跳转到最新题库
                            CommonUtil.sendCourseDel(this, mCurrOrder.SHOP_ID.toString(), 0, "SearchActivity", "", "question_bank_home_page")
                        }
                        12 -> {
                            //跳转读书笔记
                            val jsonStr = GsonUtils.toJson(mapOf<String, Any>("ID" to mCurrOrder.SHOP_ID))
                            Router.with(this).host("app").path("flutter").putString("router", "read_book_content_page").putString("toJson", jsonStr).forward()
                        }
                        13 -> {
                            val jsonStr = GsonUtils.toJson(mapOf<String, Any>("knowId" to "${mCurrOrder.SHOP_ID}", "type" to "2"))
                            Router.with(this).host("app").path("flutter").putString("router", "videoDetailPage").putString("toJson", jsonStr).forward()
                        }
                        14 -> {
                            val jsonStr = GsonUtils.toJson(mapOf<String, Any>("knowId" to mCurrOrder.SHOP_ID, "type" to "1"))
                            Router.with(this).host("app").path("flutter").putString("router", "videoDetailPage").putString("toJson", jsonStr).forward()
                        }
                        6 -> {
                            Router.with(this).host("course").path("social_project_detail").putString("PROJECT_ID", mCurrOrder.SHOP_ID).forward()

                        }
                        15 -> {
                            val jsonStr = GsonUtils.toJson(mapOf<String, Any>("id" to mCurrOrder.SHOP_ID))
                            Router.with(this).host("app").path("flutter").putString("router", "liberalCourseDetailPage").putString("toJson", jsonStr).forward()
                        }
                        20 -> {
                            val jsonStr = GsonUtils.toJson(mapOf<String, Any?>("id" to mCurrOrder.SHOP_ID,"title" to mCurrOrder.SHOP_NAME,"shareFrome" to "examQualityClass"))
                            Router.with(this).host("app").path("flutter").putString("router", "liberalCourseDetailPage").putString("toJson", jsonStr).forward()
                        }
                        19 -> {
                            Router.with(this).host("app").path("flutter").putString("router", "read_book_vip").forward()

                        }
                        // Type 21 opens only when IF_PAYED is 1 and ID is present. ID is turned
                        // into an Int through its string form, so a non-numeric ID throws
                        // NumberFormatException.
                        21->{
                            LogUtils.i("orderDetail "+mCurrOrder.SHOP_ID+" "+mCurrOrder.product_id)
                            LogUtils.i(mCurrOrder )
                            if (mCurrOrder.IF_PAYED!=null&&mCurrOrder.IF_PAYED==1){
                                if (mCurrOrder.ID!=null){
                                    LogUtils.i(" mCurrOrder.ID "+mCurrOrder.ID)
                                    val params = mapOf<String,Any?>("id" to "${mCurrOrder.ID}".toInt())
                                    val mapJson = mapOf<String,Any?>("MP4_URL" to "","id" to "${mCurrOrder.ID}".toInt(),"videoType" to 7 ,"specifiedType" to  "video")
                                    val routeMap = mapOf<String,Any?>("params" to params,"modeJson" to mapJson,"specifiedType" to  "video","videoType" to "true" ,"type" to "BlPlayerListDataSourceType.audioVideoCourse")
                                    LogUtils.i(" mCurrOrder.ID ")
                                    LogUtils.i(routeMap)
                                    // On the UI thread, the video engine is started if it is not
                                    // running, the route map is sent over the video channel, and
                                    // only then is the flutter activity started.
                                    ThreadUtils.runOnUiThread {
                                        if (!CommenOpenUtil.isFlutterVideoEngine()){
                                            CommenOpenUtil.initVideoFluterEngine(this,null,1,routeMap as HashMap<String, Any>)
                                        }
                                        CommenOpenUtil.getFlutterVideoChannel().invokeMethod("sendMessageToAVPlayer",  GsonUtils.toJson(routeMap))
                                        CommenOpenUtil.startFlutterActivity(this)
                                    }
                                }
                            }

                        }
                        16 -> {
                            val jsonStr = GsonUtils.toJson(mapOf<String, Any>("id" to mCurrOrder.SHOP_ID))
                            Router.with(this).host("app").path("flutter").putString("router", "eliteSchoolInfo").putString("toJson", jsonStr).forward()
                        }
                        else->{
                            // Every other type, including unknown ones, falls back to the course
                            // detail screen.
                            CommonUtil.sendCourseDel(this, mCurrOrder.SHOP_ID, 0, "", "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation first; only the positive button shows the loading dialog and sends the
     * cancel request. The cancel callbacks below dismiss that dialog.
     */
    private fun cancelOrder() {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("订单取消后，将不可恢复，确定要取消吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("确定") { _, _ ->
                    showLoadingDialog()
                    mPresenter?.newCancelOrder(mCurrOrder.ORDER_ID)
                }
                .show()
    }

    /**
     * On success, posts DeleteOrderEvent with the order id to EventBus subscribers, then closes
     * this screen.
     */
    override fun onCancelOrder(success: Boolean) {
        dismissLoadingDialog()
        if (success) {
            ToastUtils.showShort("取消成功")
            EventBus.getDefault().post(DeleteOrderEvent(mCurrOrder.ORDER_ID))
            finish()
        } else {
            ToastUtils.showShort("取消失败")
        }
    }

    override fun getOrderDetailSuccess(orderBeans: OrderBean) {
        switchContentStatus()
        showOrder(orderBeans)
    }

    /**
     * Only the exact string "1" counts as success; any other value shows the failure toast and
     * keeps the screen open.
     */
    override fun cancelOrderNewSuccess(data: String) {
        dismissLoadingDialog()
        LogUtils.i("data==" + data)
        if ("1".equals(data)) {
            ToastUtils.showShort("取消成功")
            EventBus.getDefault().post(DeleteOrderEvent(mCurrOrder.ORDER_ID))
            finish()
        } else {
            ToastUtils.showShort("取消失败")
        }
    }

    override fun onGetCouponError(errMsg: String?) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg ?: "检查优惠码失败")
    }

    /**
     * A coupon applies when it is unlimited or when its SPID text equals productPrimary. Even an
     * applicable coupon is rejected when it cannot be reused and has already been used. Only a
     * valid result copies the pending cmBack* values into the active coupon fields.
     */
    override fun onGetCouponResult(checkCouponBean: CheckCouponBean) {
        dismissLoadingDialog()
        val errMsg: String?
        val isValid: Boolean
        if (checkCouponBean.isUnlimit || checkCouponBean.SPID.toString() == productPrimary) {
            if (!checkCouponBean.canRepeatUse() && checkCouponBean.hasUsed()) {
                errMsg = "该优惠码已被占用"
                isValid = false
            } else {
                errMsg = null
                isValid = true
            }
        } else {
            errMsg = "该优惠码不适用于当前商品"
            isValid = false
        }
        LogUtils.e("优惠码是否有效：$isValid， errMsg: $errMsg")
        if (isValid) {

            mCouponPrice = cmBackCouponPrice
            mCoupon = cmBackCoupon
            mCouponID = cmBackCouponID
            // priceAfterCoupon is the discounted total: 300 with a 50 coupon gives 250. The text set on
            // the next line is replaced at once by the animation, which counts from 0 up to that
            // value.
            val priceAfterCoupon = mCurrOrder.TOTAL_PRICE - mCouponPrice
            tvPayPrice.text = (mCurrOrder.TOTAL_PRICE - mCouponPrice).formatPriceWithPref()
            cm_tvCouponPrice1.text = "-\u00A5$mCouponPrice"
            setPriceWithAnim(tvPayPrice, priceAfterCoupon, "¥")
        } else {
            ToastUtils.showShort(errMsg)
        }
    }

    /**
     * The coupon has been redeemed, so payment continues in commitOrderPrice with the discounted
     * price.
     */
    override fun useCouponsSuccess(msg: Any) {
        LogUtils.e("msg")
        LogUtils.e("orderId: " + orderId)
        dismissLoadingDialog()
        commitOrderPrice()
    }


    /**
     * Only result.msg equal to "1" opens the pay-success route, and this screen finishes only
     * after the router reports that the navigation succeeded.
     */
    override fun commitFreeSuccess(result: Response<Any>) {
        if ("1" == result.msg) {
            Router.with(this)
                    .host("app")
                    .path("PAYSUCCESSATY")
                    .putString("orderId", orderId)
                    .forward(object : CallbackAdapter() {
                        override fun onSuccess(result: RouterResult) {
                            finish()
                        }
                    })
        } else {
            ToastUtils.showShort("提交订单失败")
        }
    }

    override fun commitFreeError() {
        ToastUtils.showShort("提交订单出错")
    }

    /**
     * Animates the text from 0 to price over 500 ms on a decelerating curve, formatting each frame
     * with pref; the last frame shows price.
     */
    private fun setPriceWithAnim(textView: TextView, price: Float, pref: String) {
        ValueAnimator.ofFloat(0f, price)
                .setDuration(500)
                .apply {
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        val animatedValue = it.animatedValue as Float
                        textView.text = animatedValue.formatPriceWithPref(pref)
                    }
                }
                .start()
    }


    /**
     * Runs the single action button according to the last loaded status; a status with no branch
     * does nothing.
     */
    private fun handleAction() {

        when (mOrderStatus) {
            OrderStatus.CREATED -> {
                showPayDialog()
            }
            OrderStatus.PAID, OrderStatus.FINISHED -> {
                showRefundDialog()
            }
            OrderStatus.REFUNDING -> {
                cancelRefund()
            }
            OrderStatus.REFUNDED -> {
                reCreateOrder()
            }
        }
    }


    /**
     * Entry point of the pay flow. A checked coupon is redeemed first, and payment resumes in
     * useCouponsSuccess; without a coupon, the price is checked right away.
     */
    private fun commitOrder() {
        if (mCoupon.isNotEmpty()) {
            //使用优惠券
            showLoadingDialog()
            mPresenter?.userCoupon(orderId, mCoupon, mCouponID, 1)
        } else {
            //先不适用优惠
            //检查商品是否免费
            commitOrderPrice()
        }
    }

    /**
     * Charges the total minus the applied coupon. A positive amount opens PayDialog, for example
     * 70 for a 100 order with a 30 coupon. Zero or less, such as a 100 coupon on a 100 order,
     * submits the order as free through the presenter.
     */
    private fun commitOrderPrice() {
        if (mCurrOrder.TOTAL_PRICE - mCouponPrice > 0.0f) {
            if (mPayDialog == null) {
                mPayDialog = PayDialog(this)
            }
            // ORDER_NUM can be null; this check is what lets the !! below pass.
            if (mCurrOrder.ORDER_NUM == null) {
                ToastUtils.showShort("订单编号缺失，不能支付")
            } else {
                mPayDialog?.show(mCurrOrder.TOTAL_PRICE - mCouponPrice,
                        mCurrOrder.ORDER_NUM!!,
                        mCurrOrder.SHOP_NAME ?: "",
                        mCurrOrder.ORDER_ID ?: "")
            }
        } else {
            mPresenter?.submitFreeOrder(orderId)
        }

    }

    private fun showPayDialog() {
        commitOrder()
    }

    private fun reCreateOrder() {
        ToastUtils.showShort("重新下单")
    }

    /**
     * Reuses one RefundDialog and sets a new listener on every open. Submitting shows the loading
     * dialog and sends the reason and note to the presenter.
     */
    private fun showRefundDialog() {
        if (mRefundDialog == null) {
            mRefundDialog = RefundDialog(this)
        }
        mRefundDialog?.showWithListener(object : RefundDialog.OnSubmitRefundListener {
            override fun onSubmitRefund(reason: Int, note: String) {
                showLoadingDialog()
                mPresenter?.refundOrder(mCurrOrder.ORDER_ID, reason, note)
            }
        })
    }

    /**
     * On success, reloads the order and posts OrderChangeEvent with status 3 for EventBus
     * subscribers.
     */
    override fun onRefundOrder(success: Boolean) {
        dismissLoadingDialog()
        if (success) {
            ToastUtils.showShort("申请成功")
            refreshByChangeOrderStatus(3)
            EventBus.getDefault().post(OrderChangeEvent(mCurrOrder.ORDER_ID, 3))
        } else {
            ToastUtils.showShort("退款申请失败")
        }
    }

    private fun cancelRefund() {
        ToastUtils.showShort("取消退款申请")
    }

    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        if (mIsFromCourseOrder) {
            onBackPressed()
        } else {
            refreshByChangeOrderStatus(2)
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * The pay dialog is destroyed after the base teardown; it is still null if no payment was ever
     * started.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPayDialog?.destroy()
    }

    /**
     * The coupon screen's result (504) is handled whatever resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 504) {
            // 优惠码页面返回的金额、ID 和优惠码
            cmBackCouponPrice = (data?.getStringExtra("couponPrice") ?: "0f").toFloat()
            cmBackCouponID = data?.getStringExtra("couponID") ?: ""
            cmBackCoupon = data?.getStringExtra("couponNum") ?: ""
            if (cmBackCoupon.isNotEmpty()) {
                mPresenter?.getCouponDetail(cmBackCoupon)
            }
        }
    }

    /**
     * The extra keys are private, so callers must launch this screen through the start functions
     * below.
     */
    companion object {

        private const val KEY_ORDER_NUM = "key_order_num"
        private const val KEY_ORDER_ID = "key_order_id"
        private const val KEY_AUTO_PAY = "key_auto_pay"
        private const val KEY_IS_FROM_COURSE_ORDER = "key_from_course_order"
        private const val STATUS_NONE = -1

        /**
         * Sets only the order-number and auto-pay extras.
         */
        fun startWithNumber(context: Context, orderNum: String, autoPay: Boolean = false) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_NUM, orderNum)
            intent.putExtra(KEY_AUTO_PAY, autoPay)
            context.startActivity(intent)
        }

        /**
         * startWithId and startIntent put the same three extras. isFromCourseOrder decides whether
         * a pay-success event closes the screen or reloads it.
         */
        fun startWithId(context: Context, orderId: String, autoPay: Boolean = false, isFromCourseOrder: Boolean = false) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_ID, orderId)
            intent.putExtra(KEY_AUTO_PAY, autoPay)
            intent.putExtra(KEY_IS_FROM_COURSE_ORDER, isFromCourseOrder)
            context.startActivity(intent)
        }

        fun startIntent(context: Context, orderId: String, autoPay: Boolean = false, isFromCourseOrder: Boolean = false) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_ID, orderId)
            intent.putExtra(KEY_AUTO_PAY, autoPay)
            intent.putExtra(KEY_IS_FROM_COURSE_ORDER, isFromCourseOrder)
            context.startActivity(intent)
        }
    }

}
