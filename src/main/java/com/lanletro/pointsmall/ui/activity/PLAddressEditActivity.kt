/*
 * Edits an existing shipping address or creates a new one. An address id in the launching intent
 * selects edit mode, in which the screen loads that address's details from the presenter and fills
 * the form through getAddressSuc. Save checks the inputs, asks for confirmation, then sends the
 * name, address, phone, default flag and id to the presenter. Delete asks for confirmation, then
 * sends the id. Either success posts a PLAddressActionEvent on the default EventBus and closes the
 * screen, while every failure ends in onError.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.AddressItemData
import com.lanletro.pointsmall.event.PLAddressActionEvent
import com.lanletro.pointsmall.presenter.PLAddressEditPresenter
import com.lanletro.pointsmall.presenter.view.IPLAddressEditView
import com.lanletro.pointsmall.widget.ActionAlertDialog
import com.lanletro.pointsmall.widget.PLAddressInputView
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class PLAddressEditActivity : BaseMvpActivity<IPLAddressEditView, PLAddressEditPresenter>(),
    IPLAddressEditView {

    companion object {
        //导航
        fun start(context: Context, addressId: Int) {
            val intent = Intent(context, PLAddressEditActivity::class.java)
            intent.putExtra("addressId", addressId)
            context.startActivity(intent)
        }
    }

    //region 控件定义
    private lateinit var llRootView: LinearLayout
    private lateinit var plaivName: PLAddressInputView
    private lateinit var plaivPhone: PLAddressInputView
    private lateinit var plaivAddress: PLAddressInputView
    private lateinit var ivPLAddressDefaultToggle: ImageView
    private lateinit var tvPLAddressDel: TextView
    private lateinit var tvPLAddressSave: TextView
    //endregion

    private val mAddressId by lazy {
        // Read on first access, once the activity has its intent; -1 marks a new address, which
        // also keeps the delete button hidden.
        intent.getIntExtra("addressId", -1)
    }
    /**
     * Default flag sent to the presenter: 1 means default and 2 means not default, and a new
     * address starts as not default.
     */
    private var mDefault = 2
    override fun attachLayoutRes(): Int = R.layout.activity_pl_address_edit

    override fun createPresenter(): PLAddressEditPresenter = PLAddressEditPresenter()

    override fun initView() {
        super.initView()
        llRootView = findViewById(R.id.llRootView)
        plaivName = findViewById(R.id.plaivName)
        plaivPhone = findViewById(R.id.plaivPhone)
        plaivAddress = findViewById(R.id.plaivAddress)
        ivPLAddressDefaultToggle =
            findViewById(R.id.ivPLAddressDefaultToggle)
        tvPLAddressDel = findViewById(R.id.tvPLAddressDel)
        tvPLAddressSave = findViewById(R.id.tvPLAddressSave)
        // Only an existing address needs fetching; in create mode the empty form shows at once.
        if (mAddressId != -1) {
            showLoadingDialog("加载中...")
            loadData()
        }
        tvPLAddressDel.visibility = if (mAddressId != -1) View.VISIBLE else View.GONE
        initEvent()
    }

    private fun initEvent() {
        ivPLAddressDefaultToggle.onClick {
            // Any value other than 2, including one loaded by getAddressSuc, becomes 2 on the next
            // tap.
            if (mDefault == 2) {
                //默认修改
                mDefault = 1
                ivPLAddressDefaultToggle.setImageResource(R.drawable.icon_pl_address_default_yes)
            } else {
                mDefault = 2
                ivPLAddressDefaultToggle.setImageResource(R.drawable.icon_pl_address_default_no)
            }
        }
        tvPLAddressSave.onClick {
            // Checks run top to bottom and stop at the first failure, so only one toast shows; for
            // example, an empty name hides a bad phone number.
            when {
                plaivName.inputString.isEmpty() -> {
                    ToastUtils.showShort("请填写姓名")
                }
                plaivPhone.inputString.isEmpty() -> {
                    ToastUtils.showShort("请填写手机号")
                }
                !isPhoneLegal(plaivPhone.inputString) -> {
                    ToastUtils.showShort("请填写正确手机号")
                }
                plaivAddress.inputString.isEmpty() -> {
                    ToastUtils.showShort("请填写详细地址")
                }
                else -> {
                    //提交保存
                    ActionAlertDialog(this)
                        .builder()
                        ?.setMsg("确定保存")
                        ?.setNegativeButton("取消") {

                        }
                        ?.setPositiveButton("确定") {
                            showLoadingDialog("加载中...")
                            // Arguments go as name, address, phone, flag, id; the id is -1 when
                            // creating.
                            mPresenter?.addOrEditAddress(
                                plaivName.inputString,
                                plaivAddress.inputString,
                                plaivPhone.inputString,
                                mDefault,
                                mAddressId
                            )
                        }
                        ?.setCancelable(false)
                        ?.show()
                }
            }
        }
        tvPLAddressDel.onClick {
            ActionAlertDialog(this)
                .builder()
                ?.setMsg("确定删除当前地址")
                ?.setNegativeButton("取消") {

                }
                ?.setPositiveButton("确定") {
                    showLoadingDialog("加载中...")
                    // Reachable only in edit mode, because the delete button is gone when the id
                    // is -1.
                    mPresenter?.delAddress(mAddressId)
                }
                ?.setCancelable(false)
                ?.show()
        }
    }

    private fun loadData() {
        mPresenter?.getAddressDetail(mAddressId)
    }

    /**
     * In create mode shows the form again; otherwise puts the page back into its loading state
     * before fetching the detail again.
     */
    override fun retryOnLoadFailed() {
        if (mAddressId == -1) {
            switchContentStatus()
            return
        }
        switchLoadingStatus()
        loadData()
    }

    override fun getAddressSuc(addressData: AddressItemData?) {
        // A null detail leaves the form empty but still dismisses the dialog and shows the
        // content.
        addressData?.let {
            plaivName.editText.setText(it.SHNAME)
            plaivName.clearView.visibility = View.GONE
            plaivPhone.editText.setText(it.IPHONE)
            plaivPhone.clearView.visibility = View.GONE
            plaivAddress.editText.setText(it.SHADDRESS)
            plaivAddress.clearView.visibility = View.GONE
            // The loaded value is kept as is, and the icon shows the default image only when it is
            // exactly 1.
            mDefault = it.IFDEFAULT
            ivPLAddressDefaultToggle.setImageResource(
                if (mDefault == 1) {
                    //默认
                    R.drawable.icon_pl_address_default_yes
                } else {
                    R.drawable.icon_pl_address_default_no
                }
            )
        }
        dismissLoadingDialog()
        switchContentStatus()
    }

    override fun addOrEditAddressSuc(addressId: Int) {
        // Posts the same event as a successful delete, so listeners learn of any change before the
        // screen closes.
        EventBus.getDefault().post(PLAddressActionEvent(true, null))
        ToastUtils.showShort("保存成功")
        finish()
    }

    override fun delAddressSuc(delInfo: String) {
        EventBus.getDefault().post(PLAddressActionEvent(true, null))
        ToastUtils.showShort("删除成功")
        finish()
    }

    /**
     * Detail, save and delete failures all come here, so each one dismisses the dialog and
     * switches the page to its error state.
     */
    override fun onError(errMsg: String) {
        super.onError(errMsg)
        dismissLoadingDialog()
        switchErrorStatus()
        ToastUtils.showShort(errMsg)
    }

    /**
     * 是否为手机号
     */
    fun isPhoneLegal(str: String): Boolean {
        // Accepts either an 11-digit mainland number or an 8-digit Hong Kong number.
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str)
    }

    fun isChinaPhoneLegal(str: String): Boolean {
        // Matches a three-digit prefix from the listed ranges followed by exactly eight more
        // digits, eleven digits in all; for example, 13812345678 matches.
        val p =
            Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[0-3,5-9])|(166)|(17[3,5,6,7,8])|(18[0-9])|(19[8,9]))\\d{8}$")// 验证手机号
        val m = p.matcher(str)
        return m.matches()
    }

    fun isHKPhoneLegal(str: String): Boolean {
        // Matches exactly eight digits whose first is 5, 6, 8 or 9; for example, 91234567 matches
        // and 71234567 does not.
        val p =
            Pattern.compile("^(5|6|8|9)\\d{7}$")// 验证手机号
        val m = p.matcher(str)
        return m.matches()
    }
}
