/*
 * Runs the points-mall redemption confirmation screen. Loading is a fixed chain of presenter
 * calls: point balance, then address list, then order detail, then gift detail, with each success
 * callback starting the next request and the last one revealing the content. The chosen delivery
 * way and address live in mWayType and mCheckAddressId, which the confirm button checks before a
 * two-step submit (confirmOrderWay, then confirmOrder). Addresses picked on the address list
 * screen arrive as EventBus events. The confirm button's enabled state is set first by the points
 * check, then by the stock check.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.widgets.BottomOptionsDialog
import com.lanletro.baselibrary.widgets.ShadowLayout
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.data.GiftDetailData
import com.lanletro.pointsmall.data.OrderDetailData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.event.PLAddressActionEvent
import com.lanletro.pointsmall.event.PLOrderActionEvent
import com.lanletro.pointsmall.presenter.PLOrderConfirmPresenter
import com.lanletro.pointsmall.presenter.view.IPLOrderConfirmView
import com.lanletro.pointsmall.widget.ActionAlertDialog
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 兑换订单确定页面
 */
class PLOrderConfirmActivity : BaseMvpActivity<IPLOrderConfirmView, PLOrderConfirmPresenter>(), IPLOrderConfirmView {

    /**
     * Read lazily from the launch intent, so it is -1 when the activity starts without the extra.
     */
    private val mOrderId: Int by lazy { intent.getIntExtra("orderId", -1) }

    private val mGiftId: Int by lazy { intent.getIntExtra("giftId", -1) }

    private lateinit var slPLGoToAddress: ShadowLayout
    private lateinit var tvPLOrderNoAddress: TextView
    private lateinit var tvPLAddressNamePhone: TextView
    private lateinit var tvPLAddressInfo: TextView
    private lateinit var ivPLGiftImg: ImageView
    private lateinit var tvPLGiftName: TextView
    private lateinit var tvPLGiftPointSingle: TextView
    private lateinit var tvPLGiftConvertCount: TextView
    private lateinit var tvPLOrderWay: TextView
    private lateinit var tvPLMyPointNum: TextView
    private lateinit var tvPLGiftTotalMoney: TextView
    private lateinit var tvPLGiftPointTotal: TextView
    private lateinit var tvPLConfirmOrder: TextView

    private var mMyPointSum = 0
    /**
     * Stays -1 until a delivery way is picked, then becomes 1 for pickup (自提) or 2 for express
     * (快递).
     */
    var mWayType = -1
    /**
     * A value of -1 or less means no address is selected; handleAddressData resets it before every
     * update.
     */
    private var mCheckAddressId = -1
    /**
     * Built on the first tap and reused for every later tap.
     */
    private var mWayOptionsDialog: BottomOptionsDialog? = null

    companion object {
        /**
         * These extra keys must match the keys read by mOrderId and mGiftId.
         */
        fun start(context: Context, orderId: Int, giftId: Int) {
            val intent = Intent(context, PLOrderConfirmActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("giftId", giftId)
            context.startActivity(intent)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pl_order_confirm
    }

    override fun createPresenter(): PLOrderConfirmPresenter {
        return PLOrderConfirmPresenter()
    }

    override fun initView() {
        super.initView()

        slPLGoToAddress = findViewById(R.id.slPLGoToAddress)
        tvPLOrderNoAddress = findViewById(R.id.tvPLOrderNoAddress)
        tvPLAddressNamePhone = findViewById(R.id.tvPLAddressNamePhone)
        tvPLAddressInfo = findViewById(R.id.tvPLAddressInfo)
        ivPLGiftImg = findViewById(R.id.ivPLGiftImg)
        tvPLGiftName = findViewById(R.id.tvPLGiftName)
        tvPLGiftPointSingle = findViewById(R.id.tvPLGiftPointSingle)
        tvPLGiftConvertCount = findViewById(R.id.tvPLGiftConvertCount)
        tvPLOrderWay = findViewById(R.id.tvPLOrderWay)
        tvPLMyPointNum = findViewById(R.id.tvPLMyPointNum)
        tvPLGiftTotalMoney = findViewById(R.id.tvPLGiftTotalMoney)
        tvPLGiftPointTotal = findViewById(R.id.tvPLGiftPointTotal)
        tvPLConfirmOrder = findViewById(R.id.tvPLConfirmOrder)

        initData()
        initEvent()
    }

    private fun initData() {
        showLoadingDialog("加载中...")

        loadData()
    }

    private fun initEvent() {
        // 选择收货地址
        slPLGoToAddress.onClick {
            PLAddressListActivity.start(this)
        }

        // 配送方式
        tvPLOrderWay.onClick {
            // The dialog and its listener are created only once, so later taps just show the same
            // instance.
            if (mWayOptionsDialog == null) {
                mWayOptionsDialog = BottomOptionsDialog(this)
                mWayOptionsDialog?.setOptionItems(listOf("自提", "快递"))
                mWayOptionsDialog?.setOnOptionClickListener(object : BottomOptionsDialog.OnOptionClickListener {
                    override fun onOptionClick(position: Int) {
                        // Tapping "快递" at position 1 gives mWayType 2 and shows the address card.
                        // Pickup hides the card but leaves mCheckAddressId unchanged.
                        mWayType = position + 1
                        slPLGoToAddress.visibility = if (position == 0) {
                            tvPLOrderWay.text = "自提"
                            View.GONE
                        } else {
                            tvPLOrderWay.text = "快递"
                            View.VISIBLE
                        }
                        mWayOptionsDialog?.dismiss()
                    }
                })
            }
            mWayOptionsDialog?.show()
        }

        // 确认订单
        tvPLConfirmOrder.onClick {
            if (mWayType == -1) {
                ToastUtils.showShort("请先选择配送方式")
                return@onClick
            }
            // An address is required only for express. Pickup submits whatever mCheckAddressId
            // holds, which may be -1.
            if (mWayType == 2 && mCheckAddressId <= 0) {
                ToastUtils.showShort("请先选择收货地址")
                return@onClick
            }
            ActionAlertDialog(this)
                .builder()
                ?.setMsg("是否兑换")
                ?.setNegativeButton("取消") {}
                ?.setPositiveButton("兑换") {
                    showLoadingDialog("加载中...")
                    // The loading dialog shown here is dismissed in confirmOrderSuc or onError.
                    mPresenter?.confirmOrderWay(mOrderId, mWayType, mCheckAddressId)
                }
                ?.setCancelable(false)
                ?.show()
        }
    }

    private fun loadData() {
        // Starts the load chain: point sum, then address list, then order detail, then gift
        // detail.
        mPresenter?.getMyPointSum()
    }

    override fun retryOnLoadFailed() {
        // A retry restarts the whole chain from the point balance.
        switchLoadingStatus()
        loadData()
    }

    override fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?) {
        if (!totalPointSumData.isNullOrEmpty()) {
            // Only the first list entry is used as the balance.
            mMyPointSum = totalPointSumData[0].POINTSUM
            tvPLMyPointNum.text = "账户可用积分${totalPointSumData[0].POINTSUM}"
        } else {
            mMyPointSum = 0
            tvPLMyPointNum.text = "账户可用积分0"
        }
        // The balance must be stored before getOrderDetailSuc compares the order total against it,
        // so the next request is issued only after it is set.
        mPresenter?.getAddressList()
    }

    override fun getAddressListSuc(giftAddressList: List<AddressItemData>?) {
        // The order detail request goes out before the address handling, so the chain goes on even
        // when the loop below returns early.
        mPresenter?.getOrderDetail(mOrderId)
        if (giftAddressList.isNullOrEmpty()) {
            handleAddressData(null)
        } else {
            tvPLAddressNamePhone.visibility = View.GONE
            tvPLAddressInfo.visibility = View.GONE
            tvPLOrderNoAddress.visibility = View.VISIBLE
            // The first entry with IFDEFAULT 1 wins, and the return skips the fallback. For
            // example, [A(0), B(1)] selects B, while [A(0), C(0)] falls through to A.
            giftAddressList.forEach {
                if (it.IFDEFAULT == 1) {
                    handleAddressData(it)
                    return
                }
            }
            handleAddressData(giftAddressList[0])
        }
    }

    private fun handleAddressData(data: AddressItemData?) {
        // The state is reset to "no address" first, so a null argument leaves the placeholder
        // visible and the id at -1.
        mCheckAddressId = -1
        tvPLAddressNamePhone.visibility = View.GONE
        tvPLAddressInfo.visibility = View.GONE
        tvPLOrderNoAddress.visibility = View.VISIBLE
        if (data == null) return
        tvPLAddressNamePhone.visibility = View.VISIBLE
        tvPLAddressInfo.visibility = View.VISIBLE
        tvPLOrderNoAddress.visibility = View.GONE
        tvPLAddressInfo.text = data.SHADDRESS
        tvPLAddressNamePhone.text = "${data.SHNAME}  ${data.IPHONE}"
        mCheckAddressId = data.SAID
    }

    override fun getOrderDetailSuc(orderDetailData: OrderDetailData?) {
        orderDetailData?.let {
            ivPLGiftImg.loadImage(it.GIFTPHOTO.encodeUrl())
            tvPLGiftName.text = it.NAME
            tvPLGiftPointSingle.text = "${it.XHJF}积分"
            tvPLGiftConvertCount.text = "X${it.BUYNUMBER}"
            // The total is quantity times unit points. For example, BUYNUMBER 3 × XHJF 50 = 150;
            // with a balance of 120 the button is disabled and reads 积分不足.
            val totalManey = it.BUYNUMBER * it.XHJF
            tvPLGiftTotalMoney.text = "${totalManey}积分"
            tvPLGiftPointTotal.text = totalManey.toString()

            tvPLConfirmOrder.run {
                if (totalManey > mMyPointSum) {
                    isEnabled = false
                    text = "积分不足"
                } else {
                    isEnabled = true
                    text = "马上兑换"
                }
            }
        }
        // Gift detail is requested even when orderDetailData is null, so the chain still reaches
        // its end.
        mPresenter?.getGiftDetail(mGiftId)
    }

    override fun getGiftDetailSuc(giftDetailData: GiftDetailData?) {
        // The stock check runs only when the points check passed, so a 积分不足 label is never
        // overwritten. A null gift detail counts as zero stock.
        if (tvPLConfirmOrder.isEnabled) {
            tvPLConfirmOrder.run {
                if ((giftDetailData?.NUMBER ?: 0) <= 0) {
                    isEnabled = false
                    text = "数量不足"
                } else {
                    isEnabled = true
                    text = "马上兑换"
                }
            }
        }
        // This is the end of the load chain: the loading dialog closes and the content becomes
        // visible.
        dismissLoadingDialog()
        switchContentStatus()
    }

    override fun confirmOrderWaySuc(ids: String) {
        // This is the second submit step: the ids returned by the first step are passed to
        // confirmOrder.
        mPresenter?.confirmOrder(ids!!)
    }

    override fun confirmOrderSuc(orderId: String) {
        dismissLoadingDialog()
        // The returned order id string is parsed to an Int, and null becomes -1.
        PLOrderSuccessActivity.start(this, orderId?.toInt() ?: -1)
        finish()
        // Tells PLOrderActionEvent subscribers that an order was placed.
        EventBus.getDefault().post(PLOrderActionEvent())
    }

    /**
     * A failure in any request, from the load chain or the submit, switches the page to its error
     * state; from there retryOnLoadFailed restarts loading.
     */
    override fun onError(errMsg: String) {
        dismissLoadingDialog()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }

    @Subscribe
    fun onEvent(event: PLAddressActionEvent) {
        // Events with refreshList set are ignored here. Otherwise the carried address becomes the
        // selection, and a null address clears it.
        if (!event.refreshList) {
            handleAddressData(event.addressItemData)
        }
    }

    /**
     * Enables EventBus registration so that onEvent receives address events.
     */
    override fun useEventBus() = true
}
