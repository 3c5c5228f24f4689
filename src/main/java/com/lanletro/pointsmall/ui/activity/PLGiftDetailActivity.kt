/*
 * Shows one points-mall gift and lets the user choose how many to redeem and then place an order.
 * Loading runs as a chain of calls: loadData asks the presenter for the user's points, that
 * callback requests the gift images, and that callback requests the gift detail. The detail
 * callback fills the page, closes the loading dialog and shows the content. The count, unit price,
 * stock and points are kept in fields and recombined by handleGiftDataAndView whenever one
 * changes. An order needs the notice toggle to be on and a confirmation dialog to be accepted.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.GiftConvertRuleData
import com.lanletro.pointsmall.data.GiftDetailData
import com.lanletro.pointsmall.data.GiftDetailImgData
import com.lanletro.pointsmall.data.TotalPointSumData
import com.lanletro.pointsmall.presenter.PLGiftDetailPresenter
import com.lanletro.pointsmall.presenter.view.IPLGiftDetailView
import com.lanletro.pointsmall.widget.ActionAlertDialog
import com.lanletro.pointsmall.widget.FixHeightBottomSheetDialog
import com.lanletro.pointsmall.widget.banner.PLBannerView
import com.blankj.utilcode.util.ToastUtils

/**
 * 小礼品详情界面
 */
class PLGiftDetailActivity : BaseMvpActivity<IPLGiftDetailView, PLGiftDetailPresenter>(),
    IPLGiftDetailView {

    private lateinit var bannerPLGiftImg: PLBannerView
    private lateinit var tvPLGiftPointSingle: TextView
    private lateinit var tvPLMyPoint: TextView
    private lateinit var tvPLGiftNumber: TextView
    private lateinit var tvPLGiftName: TextView
    private lateinit var tvPLGiftCountMinus: TextView
    private lateinit var etPLGiftCount: EditText
    private lateinit var tvPLGiftCountPlus: TextView
    private lateinit var tvPLGiftContent: TextView
    private lateinit var ivPLGiftWarningToggle: ImageView
    private lateinit var tvPLGiftWarningShow: TextView
    private lateinit var tvPLGiftPointTotal: TextView
    private lateinit var tvPLGiftCreateOrder: TextView

    private lateinit var ivPLDialogClose: ImageView
    private lateinit var svPLLayout: NestedScrollView
    private lateinit var tvPLGiftMailExplain: TextView
    private lateinit var tvPLGiftConvertRule: TextView

    /**
     * Bottom sheet for the notice text; its content view is inflated in initView and filled in
     * getWarningDetailSuc when rule data arrives.
     */
    private var mWarningDialog: FixHeightBottomSheetDialog? = null

    /**
     * Read lazily from the "giftId" extra that start puts on the intent; it is -1 when the extra
     * is absent and is passed unchanged to the presenter.
     */
    private val mGiftId by lazy { intent.getIntExtra("giftId", -1) }
    /**
     * State of the notice toggle; the order button only shows a toast while this is false.
     */
    private var mWarningRead = false
    private var mGiftTotalCount = 0;// 礼品总数
    private var mGiftPointUnit = 0;// 兑换礼品所需的积分
    private var mMyPointSum = 0;// 我的总积分
    /**
     * Starts at 1; handleGiftDataAndView keeps it within 1..mGiftTotalCount whenever stock is
     * non-zero.
     */
    private var mGiftConvertCount = 1;// 要兑换的礼品的数量

    override fun attachLayoutRes(): Int {
        return R.layout.activity_pl_gift_detail
    }

    override fun createPresenter(): PLGiftDetailPresenter? {
        return PLGiftDetailPresenter()
    }

    override fun initView() {
        super.initView()
        bannerPLGiftImg = findViewById(R.id.bannerPLGiftImg)
        tvPLGiftPointSingle = findViewById(R.id.tvPLGiftPointSingle)
        tvPLMyPoint = findViewById(R.id.tvPLMyPoint)
        tvPLGiftNumber = findViewById(R.id.tvPLGiftNumber)
        tvPLGiftName = findViewById(R.id.tvPLGiftName)
        tvPLGiftCountMinus = findViewById(R.id.tvPLGiftCountMinus)
        etPLGiftCount = findViewById(R.id.etPLGiftCount)
        tvPLGiftCountPlus = findViewById(R.id.tvPLGiftCountPlus)
        tvPLGiftContent = findViewById(R.id.tvPLGiftContent)
        ivPLGiftWarningToggle = findViewById(R.id.ivPLGiftWarningToggle)
        tvPLGiftWarningShow = findViewById(R.id.tvPLGiftWarningShow)
        tvPLGiftPointTotal = findViewById(R.id.tvPLGiftPointTotal)
        tvPLGiftCreateOrder = findViewById(R.id.tvPLGiftCreateOrder)

        // The dialog's child views are looked up here, before initEvent runs, because initEvent
        // attaches listeners to ivPLDialogClose and svPLLayout.
        mWarningDialog = FixHeightBottomSheetDialog(context = this)
        val inflateWarningDialog: View =
            LayoutInflater.from(this).inflate(R.layout.layout_dialog_pl_gift_warning, null)
        ivPLDialogClose = inflateWarningDialog.findViewById(R.id.ivPLDialogClose)
        svPLLayout = inflateWarningDialog.findViewById(R.id.svPLLayout)
        tvPLGiftMailExplain = inflateWarningDialog.findViewById(R.id.tvPLGiftMailExplain)
        tvPLGiftConvertRule = inflateWarningDialog.findViewById(R.id.tvPLGiftConvertRule)
        mWarningDialog?.setContentView(inflateWarningDialog)

        // 初始化数据
        initData()

        // 初始化事件
        initEvent()
    }

    /**
     * The loading dialog opened here is closed at the end of the callback chain in
     * getGiftDetailSuc, or in onError.
     */
    private fun initData() {
        // 显示加载对话框
        showLoadingDialog("加载中...")

        // 加载数据
        loadData()
    }

    private fun initEvent() {
        ivPLGiftWarningToggle.onClick {
            // The icon is chosen from the old value before the flip, so going from false to true
            // shows the read icon.
            ivPLGiftWarningToggle.setBackgroundResource(if (mWarningRead) R.drawable.icon_pl_radio_unchecked else R.drawable.icon_pl_warning_read)
            mWarningRead = !mWarningRead
        }

        tvPLGiftWarningShow.onClick {
            // 显示加载对话框
            showLoadingDialog("加载中...")

            // The sheet itself is shown later in getWarningDetailSuc, once the rules have loaded.
            mPresenter?.getWarningDetail()
        }

        ivPLDialogClose.onClick {
            mWarningDialog?.dismiss()
        }

        mWarningDialog?.setOnShowListener(DialogInterface.OnShowListener {
            // Resets the scroll on every show, so the rules start at the top even after the sheet
            // was scrolled before.
            svPLLayout.scrollTo(0, 0)
        })

        tvPLGiftCountMinus.onClick {
            // The count may reach 0 or exceed stock here; handleGiftDataAndView clamps it back and
            // rewrites the field.
            mGiftConvertCount --
            handleGiftDataAndView()
        }

        tvPLGiftCountPlus.onClick {
            mGiftConvertCount ++
            handleGiftDataAndView()
        }

        tvPLGiftCreateOrder.onClick {
            if (!mWarningRead) {
                ToastUtils.showShort("请先勾选注意事项！")
            } else {
                // Only the positive button creates the order; the negative button does nothing,
                // and the dialog can't be cancelled by touching outside it.
                ActionAlertDialog(this@PLGiftDetailActivity).builder()?.setMsg("确定创建订单")
                    ?.setNegativeButton("取消",
                        View.OnClickListener { })
                    ?.setPositiveButton("确定", View.OnClickListener {
                        // 显示加载对话框
                        showLoadingDialog("加载中...")
                        // 创建订单
                        mPresenter?.createGiftOrder(
                            mGiftId.toString() + "_" + UserConfig.getInstance()
                                .getUserId() + "_" + mGiftConvertCount
                        )
                    })
                    ?.setCancelable(false)
                    ?.show()
            }

        }
    }

    /**
     * Attached only at the end of handleGiftDataAndView, so typing has no effect until the gift
     * detail has loaded.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {}
        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            val trim = etPLGiftCount.text.toString().trim()
            // An empty field counts as 1, and the clamped value is then written back into the
            // field.
            mGiftConvertCount = if (trim.isEmpty()) 1 else trim.toInt()
            handleGiftDataAndView()
        }
    }

    /**
     * A retry restarts the whole chain from the point sum.
     */
    override fun retryOnLoadFailed() {
        // 切换加载动画状态
        switchLoadingStatus()
        // 加载数据
        loadData()
    }

    private fun loadData() {
        mPresenter?.getMyPointSum()
    }

    override fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?) {
        // A null or empty list means 0 points; otherwise only the first element's POINTSUM is
        // used.
        tvPLMyPoint.text = if (totalPointSumData.isNullOrEmpty()) {
            mMyPointSum = 0
            "可用积分0"
        } else {
            mMyPointSum = totalPointSumData[0].POINTSUM
            "可用积分" + totalPointSumData[0].POINTSUM
        }

        // Next step of the chain; the images are requested only after the points are known.
        mPresenter?.getGiftImgList(mGiftId)
    }

    /**
     * 获取小礼品图片列表
     */
    override fun getGiftImgSuc(giftImgList: List<GiftDetailImgData>?) {
        val mBannerViewList: MutableList<String> = mutableListOf()
        giftImgList?.let {
            giftImgList.forEach {
                // Each FILEID is appended to a fixed URL prefix; a null list gives an empty
                // banner.
                mBannerViewList.add("http://images.example/" + it.FILEID)
            }
        }
        bannerPLGiftImg.setData(this, mBannerViewList, object :
            PLBannerView.OnBannerPicClickListener {
            override fun onBannerPicClick(position: Int) {
            }
        })

        // 获取小礼品详情数据
        mPresenter?.getGiftDetail(mGiftId)
    }

    /**
     * 获取小礼品详情成功
     */
    override fun getGiftDetailSuc(giftDetailData: GiftDetailData?) {
        // A null detail leaves price and stock at 0, and a stock of 0 makes handleGiftDataAndView
        // disable every control.
        mGiftPointUnit = giftDetailData?.XHJF ?: 0
        mGiftTotalCount = giftDetailData?.NUMBER ?: 0

        tvPLGiftPointSingle.text = "积分" + mGiftPointUnit.toString()
        tvPLGiftNumber.text = "剩余" + mGiftTotalCount.toString() + "份"
        tvPLGiftName.text = giftDetailData?.GIFTNAME
        tvPLGiftContent.text = Html.fromHtml(giftDetailData?.JIESHAO ?: "")
        // Shows the unit price at first; handleGiftDataAndView below replaces it with price times
        // count.
        tvPLGiftPointTotal.text = mGiftPointUnit.toString()

        handleGiftDataAndView()

        // 关闭加载对话框
        dismissLoadingDialog()

        // 切换成功动画状态
        switchContentStatus()
    }

    /**
     * 创建礼品订单成功
     */
    override fun createGiftOrderSuc(giftOrderId: String) {
        dismissLoadingDialog()
        // The activity finishes first, and the order id string is then parsed to Int for the
        // confirm screen.
        finish()
        giftOrderId?.let { PLOrderConfirmActivity.start(this@PLGiftDetailActivity, giftOrderId.toInt(), mGiftId) }
    }

    override fun getWarningDetailSuc(ruleData: GiftConvertRuleData?) {
        // The sheet is shown only when rule data is present; the loading dialog is dismissed in
        // both cases.
        ruleData?.let {
            tvPLGiftConvertRule.text = ruleData.DHGZ
            tvPLGiftMailExplain.text = ruleData.YJSM
            mWarningDialog?.show()
        }

        dismissLoadingDialog()
    }

    /**
     * Recomputes everything that depends on the count. With zero stock it disables all controls
     * and returns before clamping, so the field and total are left as they were.
     */
    private fun handleGiftDataAndView() {
        // 1. 礼品数量是否支持兑换处理
        if (mGiftTotalCount == 0) {
            tvPLGiftCountMinus.isEnabled = false
            etPLGiftCount.isEnabled = false
            tvPLGiftCountPlus.isEnabled = false
            tvPLGiftCreateOrder.isEnabled = false
            tvPLGiftCreateOrder.text = "数量不足"
            return
        }

        // 2. 重新处理礼品兑换数量
        mGiftConvertCount = when {
            mGiftConvertCount < 1 -> 1
            // Example: with stock 5, a count of 7 becomes 5 and a count of 0 becomes 1.
            mGiftConvertCount > mGiftTotalCount -> mGiftTotalCount
            else -> mGiftConvertCount
        }
        // 数量大于1才让减
        tvPLGiftCountMinus.isEnabled = mGiftConvertCount > 1
        // 数量小于总量才让加
        tvPLGiftCountPlus.isEnabled = mGiftConvertCount < mGiftTotalCount
        // 总积分 = 单位积分 * 兑换数量
        val pointTotal = mGiftPointUnit * mGiftConvertCount
        // Example: unit 200, count 3 and points 500 give a total of 600 > 500, so the button is
        // disabled and labelled "积分不足". The toast appears again on every recomputation while
        // points stay short.
        if (pointTotal > mMyPointSum) {
            tvPLGiftCreateOrder.isEnabled = false
            tvPLGiftCreateOrder.text = "积分不足"
            ToastUtils.showShort("积分不足")
        } else {
            tvPLGiftCreateOrder.isEnabled = true
            tvPLGiftCreateOrder.text = "马上兑换"
        }

        // 4. 设置礼品兑换数量参数
        etPLGiftCount.removeTextChangedListener(mTextWatcher)
        tvPLGiftPointTotal.text = pointTotal.toString()
        // The watcher was detached just above, so this setText doesn't fire onTextChanged and call
        // this method again; it is re-attached afterwards.
        etPLGiftCount.setText(mGiftConvertCount.toString())
        // Puts the caret after the last digit so typing continues at the end.
        etPLGiftCount.setSelection(mGiftConvertCount.toString().length)
        etPLGiftCount.addTextChangedListener(mTextWatcher)
    }
    override fun onError(errMsg: String) {
        super.onError(errMsg)
        // Any presenter failure closes the loading dialog and switches the page to its error
        // state.
        dismissLoadingDialog()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }


    override fun onResume() {
        super.onResume()
        // The banner is started in onResume and cancelled in onPause, so it runs only while the
        // activity is in the foreground.
        bannerPLGiftImg.start()
    }

    override fun onPause() {
        super.onPause()
        bannerPLGiftImg.cancel()
    }


    companion object{
        /**
         * Entry point; the giftId put here is what mGiftId reads.
         */
        fun start(context: Context, giftId: Int) {
            val mIntent = Intent(context, PLGiftDetailActivity::class.java)
            mIntent.putExtra("giftId", giftId)
            context.startActivity(mIntent)
        }
    }
}
