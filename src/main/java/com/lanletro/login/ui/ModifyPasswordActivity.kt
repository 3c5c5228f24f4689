/*
 * Shows the change-password screen for the stored user's phone number and sends two requests
 * through ModifyPassPresenter: one to check the SMS code and one to change the password. Tapping
 * the code button sends an SMS code, and sendCodeSuccess saves the returned id in codeId. Tapping
 * the modify button checks the password locally and opens a loading dialog. checkResult then sends
 * the change request, and changePasswordSuccess, changePasswordError or onError ends the flow.
 */
package com.lanletro.login.ui

import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.user.UpdatePwdResult
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.login.R
import com.lanletro.login.presenter.ModifyPassPresenter
import com.lanletro.login.view.ModifyPassView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_modify_password.*

/**
 * 修改密码页面
 */
class ModifyPasswordActivity : BaseMvpActivity<ModifyPassView, ModifyPassPresenter>(),
    View.OnClickListener, ModifyPassView {
    // Stays 0 until sendCodeSuccess stores the id returned for a sent code. That id is passed to
    // both the check request and the change request.
    private var codeId = 0

    override fun initView() {
        super.initView()
        // Uses PPHONE when it is non-empty and userPhone otherwise. The field is then disabled, so
        // this stored number is the only phone value any check ever sees.
        if (!UserConfig.getInstance().PPHONE.isNullOrEmpty()) {
            et_phone.setText(UserConfig.getInstance().PPHONE)
        } else {
            et_phone.setText(UserConfig.getInstance().userPhone)
        }
        et_phone.isEnabled = false
        et_phone.setTextColor(ColorUtils.getColor(R.color.common_text_black_color))
        icon_back.setOnClickListener(this)
        tv_code.setOnClickListener(this)
        iv_see_password.setOnClickListener(this)
        btnModifyPass.setOnClickListener(this)
        // Runs once before any typing so both buttons start in the right state. Only the code and
        // password fields need listeners because the phone field cannot be edited.
        onTextChanged()
        et_code.onTextChange { onTextChanged() }
        et_password.onTextChange { onTextChanged() }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_modify_password
    }

    override fun onClick(v: View?) {
        if (v == icon_back) finish()
        else if (v == iv_see_password) showAndHidePassword()
        else if (v == tv_code) sendCode()
        else if (v == btnModifyPass) changePassword()
    }

    override fun createPresenter(): ModifyPassPresenter {
        return ModifyPassPresenter()
    }

    /**
     * 修改密码
     */
    private fun changePassword() {
        val pwLength = et_password.text.toString().length
        // Only lengths 6 through 18 pass; for example, a 5- or 19-character password shows a toast
        // and sends no request.
        if (pwLength !in 6..18) {
            ToastUtils.showShort("请输入6到18位密码")
            return
        }
        if (RegexUtil.strIsNumber(et_password.text.toString())) {
            ToastUtils.showShort("密码不能为纯数字")
            return
        }
        // This dialog stays open across both requests and is closed on every ending path: a wrong
        // code, success, a server message or an error.
        showLoadingDialog()
        mPresenter?.checkCode(et_phone.text.toString(), codeId, et_code.text.toString())
    }

    override fun checkResult(data: Int) {
        // A result of 0 means the code was rejected; any other value goes on to the change request
        // with the same phone, code id and code.
        if (data == 0) {
            ToastUtils.showShort("请输入正确的验证码")
            dismissLoadingDialog()
        } else {
            mPresenter?.changePassword(
                et_phone.text.toString(),
                et_password.text.toString(),
                codeId,
                et_code.text.toString()
            )
        }
    }

    override fun changePasswordSuccess(response: UpdatePwdResult) {
        dismissLoadingDialog()
        // Only code 1 counts as success and closes the screen; any other code passes the server's
        // message to changePasswordError.
        if (response.code == 1) {
            ToastUtils.showShort("修改密码成功")
            finish()
        } else {
            changePasswordError(response.msg.toString())
        }
    }

    override fun changePasswordError(msg: String?) {
        dismissLoadingDialog()
        // Falls back to a generic failure message when msg is null.
        ToastUtils.showShort(msg ?: "修改密码失败，请重试")
    }

    private fun sendCode() {
        // The countdown starts before the request is sent, whatever its result.
        tv_code.start()
        KeyboardUtils.hideSoftInput(tv_code)
        mPresenter?.sendCode(0, et_phone.text.toString())
    }

    override fun sendCodeSuccess(response: Int) {
        ToastUtils.showShort("发送成功")
        codeId = response
    }

    override fun onError() {
        dismissLoadingDialog()
        ToastUtils.showShort("修改密码失败，请重试")
    }

    /**
     * 输入监听，判断是否符合规则
     */
    private fun onTextChanged() {
        // The code button is enabled and coloured only while the phone matches isMobileSimple.
        tv_code.isEnabled = RegexUtil.isMobileSimple(et_phone.text.toString())
        if (RegexUtil.isMobileSimple(et_phone.text.toString())) {
            tv_code.setTextColor(ColorUtils.getColor(R.color.login_main))
        } else {
            tv_code.setTextColor(ColorUtils.getColor(R.color.normal))
        }
        // Enabled needs a valid phone plus a non-empty code and password; the length and
        // all-digits rules are checked only on click.
        btnModifyPass.isEnabled = (RegexUtil.isMobileSimple(et_phone.text.toString())
                && et_code.text.isNotEmpty()
                && et_password.text.isNotEmpty())
    }

    /**
     * 是否显示密码，隐藏密码
     */
    private fun showAndHidePassword() {
        // Switches between the visible and the hidden text password (the layout's textPassword), swapping the eye
        // icon and the transformation method to match.
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == et_password!!.inputType) {
            iv_see_password.setImageResource(R.drawable.close_eye)
            et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            et_password.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            iv_see_password.setImageResource(R.drawable.open_eye)
            et_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end of the text after the switch.
        et_password.setSelection(et_password.text.toString().length)
    }
}
