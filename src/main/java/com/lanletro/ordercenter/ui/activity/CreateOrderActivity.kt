/*
 * Runs the order confirmation screen. It reads the order id, buy count and contract link from the
 * launching Intent, asks the presenter for the order detail and fills the price views when that
 * callback arrives. A coupon picked on the coupon list (request code 503) is first staged, then
 * checked by the presenter, and only then copied into the active coupon fields and subtracted from
 * the total. Submitting needs both checkboxes. It then applies the active coupon if there is one,
 * and either opens the order detail for payment or submits a free order when nothing is left to
 * pay.
 */
package com.lanletro.ordercenter.ui.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.ext.formatPriceWithPref
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.baselibrary.widgets.OnDoubleClickListener
import com.lanletro.mpermission.runWithPermissions
import com.lanletro.ordercenter.R
import com.lanletro.ordercenter.bean.CheckCouponBean
import com.lanletro.ordercenter.bean.CreateOrderBean
import com.lanletro.ordercenter.bean.EnsureOrderData
import com.lanletro.ordercenter.bean.OrderBean
import com.lanletro.ordercenter.presenter.CreateOrderPresenter
import com.lanletro.ordercenter.presenter.view.ICreateOrderView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter
import kotlinx.android.synthetic.main.activity_create_order.*

/**
 * 确认订单界面
 */
class CreateOrderActivity : BaseMvpActivity<ICreateOrderView, CreateOrderPresenter>(),
    ICreateOrderView, View.OnClickListener {

    /** 订单ID*/
    private var mOrderId: Int = 0

    /** 活动模板ID*/
    private var mMainId: String = ""

    /** 订单原始价格*/
    private var mNowPrice: Float = 0f

    /** 订单最终支付价格*/
    private var mFinalPayPrice: Float = 0f

    /** 优惠券金额*/
    private var mCouponPrice: Float = 0f
    /** 优惠券号码*/
    private var mCoupon: String = ""

    /** 购买数量*/
    private var mBuyNum: Int = 1
    /** 课程类型*/
    private var mCourseType: Int = 0

    /** 优惠券ID*/
    private var mCouponID: String = ""
    // 优惠券选择页返回的优惠券信息
    private var mBackCouponID: String = ""
    // These hold the coupon returned by the selection screen until onGetCouponResult accepts it.
    // Only then are they copied into mCoupon, mCouponID and mCouponPrice, so a rejected coupon
    // never replaces the active one.
    private var mBackCoupon: String = ""
    private var mBackCouponPrice: Float = 0f

    /** 协议地址*/
    var contractUrl = ""

    //当前购买商品Id
    private var SHOP_ID :String=""
    override fun createPresenter(): CreateOrderPresenter {
        return CreateOrderPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_create_order
    }

    private var orderFrom:String=""
    override fun initView() {
        super.initView()

        // Both views route to onClick, which picks its branch by comparing the clicked view's
        // identity.
        tvCommitOrder.onClick(this)
        tvPaymentAgreement.onClick(this)//支付协议
        //合同协议 点击下载打开文件
        tvContractAgreement.setOnClickListener(object : OnDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                val mPermissions =
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE )

                // On API 33 and above the request switches to the three media read permissions.
                // Below that, the external storage read and write pair is requested.
                val mPermissions2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    mPermissions
                }
                // The download starts only inside the runWithPermissions block. An empty
                // contractUrl shows a toast instead.
                this@CreateOrderActivity.runWithPermissions(* mPermissions2) {
                            if (contractUrl.isNotEmpty()) {
                                ToastUtils.showShort("正在打开请稍等")
                                LogUtils.e("contractUrl=" + contractUrl)
                                DownloadFileUtil.download(this@CreateOrderActivity, contractUrl)
                            } else {
                                ToastUtils.showShort("暂时没有合同，请联系客服")
                            }
                }
            }

        })

        llCoupon.onClick(this)

        // Missing extras fall back to order id 0, count 1 and an empty main id. These defaults
        // feed initOrderData, the price multiplication and the coupon product check.
        mMainId = intent.getStringExtra(KEY_MAIN_ID) ?: ""
        mOrderId = intent.getIntExtra(KEY_ORDER_ID, 0)
        mBuyNum = intent.getIntExtra(KEY_ORDER_NUM, 1)
        mCourseType = intent.getIntExtra(KEY_COURSE_TYPE, 0)
        contractUrl = intent.getStringExtra("contract")?:""
        orderFrom = intent.getStringExtra("order_from")?:""
        // The contract row is only made visible here, never hidden, so without a link it keeps its
        // layout state.
        if (contractUrl.isNotEmpty()) {
            llContract.visibility = View.VISIBLE
        }

        initOrderData()

    }

    // These are the keys callers put on the launching Intent; the contract link and the order
    // source use plain string keys instead.
    companion object {
        const val KEY_MAIN_ID = "key_main_id"
        const val KEY_ORDER_ID = "key_order_id"
        const val KEY_COURSE_TYPE = "key_course_type"
        const val KEY_ORDER_NUM = "key_order_num"
    }

    override fun onClick(v: View) {
        when (v) {
            //下单
            tvCommitOrder -> {
                // Each unticked checkbox stops submission with its own toast before any request is
                // sent.
                if (
                    !checkbox.isChecked) {
                    ToastUtils.showLong("请勾选在线用户服务协议")
                    return
                }

                if (
                    !checkbox2.isChecked) {
                    ToastUtils.showLong("请勾选用户合同")
                    return
                }
                // 检查优惠券
                commitOrder()
            }
            //优惠券使用
            llCoupon -> {
                // Request code 503 must match the check in onActivityResult. SHOP_ID stays empty
                // until getOrderDetailSuccess has run, so the coupon list gets an empty courseId
                // before the detail loads.
                var intent = Intent(this, MyCouponActivity::class.java)
                intent.putExtra("ISFROMORDER", 1)
                intent.putExtra("courseId", SHOP_ID)
                startActivityForResult(intent, 503);
            }
            //优惠协议
            tvPaymentAgreement -> {

                Router.with(this).host("app").path("webview")
                    .putString("title", "在线用户服务协议")
                    .putString("url", "https://www.orders.example/agreement/")
                    .forward()

            }
            else -> {

            }
        }
    }

    private fun initOrderData() {
        switchLoadingStatus()
        LogUtils.e("mShopId: $mMainId , old orderId: $mOrderId")
        // The order id is sent as a string. The answer comes back in getOrderDetailSuccess or
        // onGetOrderDetailError.
        mPresenter?.getOrderDetailInfo("$mOrderId")
    }

    /** 填充订单信息*/
    override fun onEnsureOrderData(ensureOrderData: EnsureOrderData) {

        tvOrderTitle.text = ensureOrderData.PRODUCT_NAME
        tvOrderDesc.text = ensureOrderData.SHOW_FIELD_1 ?: ""
        tvOriginPrice.text = ensureOrderData.sourcePrice().formatPriceWithPref()
        tvDiscountPrice.text = ensureOrderData.discountPrice().formatPriceWithPref("- ")
        tvTeacher.text = ensureOrderData.TEACHERS.let { if (it.isNullOrEmpty()) "" else it }

        // A NOW_PRICE of 99.5 with mBuyNum 2 gives 199.0, shown as "199.00".
        mNowPrice = ensureOrderData.NOW_PRICE * mBuyNum

        tvSourcePrice.text = "%.2f".format(mNowPrice)

        // This resets the payable amount to the full price, without any coupon discount.
        setFinalPayPrice(mNowPrice)

        switchContentStatus()
    }

    override fun onError(errMsg: String) {
        dismissLoadingDialog()
        switchErrorStatus()
    }

    // Retrying after a load failure reissues the same detail request.
    override fun retryOnLoadFailed() {
        initOrderData()
    }

    /**
     * 更新最终支付金额
     * 设置带有数字动画的Price
     * @param finalPrice 优惠后金额
     */
    private fun setFinalPayPrice(finalPrice: Float) {
        // Negative totals are clamped to zero here, so commitOrderPrice then takes the free order
        // path.
        mFinalPayPrice = if (finalPrice < 0) 0f else finalPrice

        setPriceWithAnim(tvPayPrice, tvPay, mFinalPayPrice)
    }

    /**
     * 设置带有数字动画的Price
     */
    private fun setPriceWithAnim(textView: TextView, textView2: TextView, price: Float, pref: String = "¥") {
        // The number counts up from 0 to the price over 500 ms, slowing near the end, and both
        // views get every frame so they finish on the same value.
        ValueAnimator.ofFloat(0f, price).setDuration(500)
            .apply {
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    textView.text = value.formatPriceWithPref(pref)
                    textView2.text = value.formatPriceWithPref(pref)
                }
            }.start()
    }

    /**
     * 取消优惠券
     */
    private fun cancelCoupon() {
        // Clearing mCoupon alone is enough for commitOrder to skip the coupon step. mCouponID and
        // mCouponPrice keep their last values.
        this.mCoupon = ""
        tvCouponPrice.text = 0f.formatPriceWithPref("- ")
        setFinalPayPrice(mNowPrice)
    }

    override fun onGetCouponResult(checkCouponBean: CheckCouponBean) {
        dismissLoadingDialog()


        var isEnable = true
        var errMsg: String? = null

        //判断优惠券是否适用  isUnlimit true 全部  false 指定
        if (!checkCouponBean.isUnlimit && checkCouponBean.SPID.toString() != mMainId) {
            errMsg = "该优惠码不适用于当前商品"
            isEnable = false
            //优惠券 是否可以重复使用
        } else if (!checkCouponBean.canRepeatUse() && checkCouponBean.hasUsed()) {
            errMsg = "该优惠码已被占用"
            isEnable = false
        }

        LogUtils.e("优惠码是否有效：$isEnable， errMsg: $errMsg")

        // The staged values become active only on this branch. A later commitOrder then sends this
        // coupon number and ID.
        if (isEnable) {
            mCouponPrice = mBackCouponPrice
            val couponMoney = mCouponPrice
            mCoupon = mBackCoupon
            mCouponID = mBackCouponID

            //更新最终支付金额，使用带有数字动画的setText
            mFinalPayPrice = maxOf(0f, mNowPrice - couponMoney)
            tvCouponPrice.text = "-¥" + mCouponPrice
            tvCouponPrice1.text = "-¥" + mCouponPrice
            setPriceWithAnim(tvPayPrice, tvPay, mFinalPayPrice)
        } else {
            // 提示错误信息
            ToastUtils.showShort(errMsg)
        }
    }

    override fun onGetCouponError(errMsg: String?) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg ?: "检查优惠码失败")
    }

    /**
     * 提交订单步骤 根据优惠券使用情况
     */
    private fun commitOrder() {
        showLoadingDialog()

        // With a coupon, useCouponsSuccess continues to commitOrderPrice once the coupon has been
        // applied. Without one, pricing runs at once.
        if (mCoupon.isNotEmpty()) {
            // 使用优惠券
            mPresenter?.userCoupon("$mOrderId", mCoupon, mCouponID, 1)

        } else {
            //不使用优惠券
            commitOrderPrice()
        }

    }

    override fun onCreateOrderResult(createOrderBean: CreateOrderBean) {
        LogUtils.e("orderId: ${createOrderBean.ID}")
        dismissLoadingDialog()

        // The returned ID replaces mOrderId before commitOrder runs again, so the coupon step and
        // the free/paid choice apply to the new order.
        this.mOrderId = createOrderBean.ID
        commitOrder()
    }

    override fun onCreateOrderError(errMsg: String?) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg ?: "提交订单失败")
    }

    override fun useCouponsSuccess(msg: Any) {
        LogUtils.e("msg")
        LogUtils.e( "orderId: $mOrderId")
        dismissLoadingDialog()
        commitOrderPrice()
    }

    /**
     * 提交订单：需支付时跳转订单详情，否则提交免费订单
     */
    private fun commitOrderPrice() {
        // A positive amount opens the order detail for payment and closes this screen. Zero goes
        // to submitFreeOrder, whose result arrives in commitFreeSuccess or commitFreeError.
        if (mFinalPayPrice > 0) {
            OrderDetailActivity.startWithId(this@CreateOrderActivity, "$mOrderId", true, true)
            finish()
        } else {
            mPresenter?.submitFreeOrder("$mOrderId")
        }
    }

    override fun useCouponsError() {
        LogUtils.e( "error")
    }

    override fun getOrderDetailSuccess(orderBeans: OrderBean) {
        tvOrderTitle.text =orderBeans.SHOP_NAME
        // The product ID stored here is later passed to the coupon list.
        SHOP_ID=orderBeans.SHOP_ID
        // The description line shows the order's creation date.
        tvOrderDesc.text = orderBeans.CREATE_DATE ?: ""
        tvOriginPrice.text = orderBeans.NOW_PRICE.formatPriceWithPref()
        tvTeacher.text = orderBeans.TEACHERS.let { if (it.isNullOrEmpty()) "" else it }

        mNowPrice = orderBeans.NOW_PRICE * mBuyNum

        tvSourcePrice.text = "%.2f".format(mNowPrice)

        setFinalPayPrice(mNowPrice)

        switchContentStatus()
    }

    override fun onGetOrderDetailError() {
        switchErrorStatus()
    }

    override fun commitFreeSuccess(result: Response<Any>, orderId: String) {
        LogUtils.i("commitFreeSuccess2222222222222222 "+orderId)
        LogUtils.i("commitFreeSuccess2222222222222222 "+result.msg)
        // Only a msg of "1" counts as success. The pay-success page is opened on the UI thread,
        // and this screen finishes only in the router's success callback.
        if ("1" == result.msg) {
            runOnUiThread {
                Router.with(this).host("app").path("PAYSUCCESSATY")
                  .putString("orderId",orderId).forward( object :CallbackAdapter(){
                        override fun onSuccess(result: RouterResult) {
                            finish()
                        }
                    });
            }
        }else{
            ToastUtils.showShort("提交订单失败")
        }
    }

    override fun commitFreeError() {
        dismissLoadingDialog()
        ToastUtils.showShort("提交订单出错")
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 503) {

            // A missing price falls back to "0f", which parses as 0. The staged fields are
            // overwritten even when no coupon comes back.
            mBackCouponPrice  = (intent?.getStringExtra("couponPrice") ?: "0f").toFloat()
            mBackCouponID = intent?.getStringExtra("couponID") ?: ""
            mBackCoupon = intent?.getStringExtra("couponNum") ?: ""


            // The check runs only when a coupon number came back, so returning without one leaves
            // the active coupon as it was. The result arrives in onGetCouponResult or
            // onGetCouponError.
            if (mBackCoupon.isNotEmpty()){
                mPresenter?.getCouponDetail(mBackCoupon)
                LogUtils.i("couponMoney == " + mCouponPrice+"  "+mNowPrice+" "+ mBackCoupon)
            }
        }
    }

    private fun getCouponDetail() {

    }

}
