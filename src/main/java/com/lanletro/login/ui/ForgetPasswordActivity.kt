/*
 * Recovers a password by SMS: the user enters a phone number, a code and a new password.
 * Submitting starts a chain of presenter calls, each launched from the previous callback:
 * checkCode, then loginWithCode if the code is accepted, then changePassword from loginSuccess.
 * The chain ends in changePasswordSuccess or onError. The loading dialog shown at submit stays up
 * through the whole chain, and codeId, set by sendCodeSuccess, is passed along every step.
 */
package com.lanletro.login.ui

import android.content.Intent
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.bean.user.UpdatePwdResult
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.login.R
import com.lanletro.login.presenter.ForgetPassPresenter
import com.lanletro.login.view.ForgetPassView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_forget_password.*

import org.greenrobot.eventbus.EventBus

class ForgetPasswordActivity : BaseMvpActivity<ForgetPassView, ForgetPassPresenter>(), View.OnClickListener ,ForgetPassView{
    override fun attachLayoutRes(): Int {
        return R.layout.activity_forget_password
    }
    /**
     * Stays 0 until sendCodeSuccess. It is passed as an Int to checkCode and changePassword, but
     * as a String to loginWithCode.
     */
    private var codeId =0
    override fun initView() {
        super.initView()
        icon_back.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        tv_code.setOnClickListener(this)
        iv_see_password.setOnClickListener(this)
        btnModifyPass.setOnClickListener(this)
        et_phone.onTextChange {
            onTextChanged()
        }
        et_code.onTextChange{
            onTextChanged()
        }
        et_password.onTextChange{
            onTextChanged()
        }

    }

    override fun onClick(v: View) {
        when(v){
            // Both the back icon and the login link open LoginActivity before finishing, rather
            // than only closing.
            icon_back,tv_login ->{
                startActivity(Intent(this,LoginActivity::class.java))
                finish()
            }
            iv_see_password->{
               showAndHidePassword()
            }
            tv_code->{
                sendCode()
            }
            btnModifyPass->{
                changePassword()
            }
        }
    }

    /**
     * 修改密码
     */
    private fun changePassword() {
        val length = et_password.text.toString().length
        // The length check runs first: 5 characters are rejected and 18 accepted, so a 4-digit
        // password gets the length message, not the digits-only one.
        if(!(length in 6..18)){
            ToastUtils.showShort("请输入6到18位密码")
            return
        }
        if(RegexUtil.strIsNumber(et_password.text.toString())) {
            ToastUtils.showShort("密码不能为纯数字")
            return
        }
        showLoadingDialog()
        // Reached only after both local checks pass, so no request is made for a rejected
        // password.
        mPresenter?.checkCode(et_phone.text.toString(),codeId,et_code.text.toString())
    }

    override fun checkResult(data: Int) {
        // Here a result of 0 means the code was rejected, and any other value continues to
        // loginWithCode.
        if(data==0){
            ToastUtils.showShort("请输入正确的验证码")
            dismissLoadingDialog()
        }else{
            mPresenter?.loginWithCode(et_phone.text.toString(), et_code.text.toString(), codeId.toString())
        }
    }

    override fun loginSuccess(data: LoginData) {
        // The session is saved and a LoginEvent posted before changePassword runs, so the user
        // stays logged in even if the change then fails.
        usp().put("login", true)
        UserConfig.getInstance().saveLoginInfo(data.loginInfo, data.sessionMap)
        EventBus.getDefault().post(LoginEvent("登录成功", 0))
        mPresenter?.changePassword(et_phone.text.toString(), et_password.text.toString(), codeId, et_code.text.toString())
    }

    override fun changePasswordSuccess(response: UpdatePwdResult) {
        dismissLoadingDialog()
        // Only code 1 counts as success. Anything else shows the same message as
        // presenter-reported failures.
        if(response.code ==1){
            ToastUtils.showShort("找回密码成功，已登录")
            finish()
        }else{
            onError()
        }
    }

    override fun onError() {
        dismissLoadingDialog()
        ToastUtils.showShort("找回密码失败，请重试")
    }


    private fun sendCode() {
        tv_code.start()
        KeyboardUtils.hideSoftInput(tv_code)
        mPresenter?.sendCode(0,et_phone.text.toString())
    }

     override fun sendCodeSuccess(response: Int) {
        ToastUtils.showShort("发送成功")
        codeId = response
    }

    private fun onTextChanged() {
        val string = et_phone.text.toString()
        // The send link is enabled and coloured login_main only while the number passes
        // isMobileSimple, and uses the normal colour otherwise.
        tv_code.isEnabled = RegexUtil.isMobileSimple(string)
        if(RegexUtil.isMobileSimple(string)){
            tv_code.setTextColor(ColorUtils.getColor(R.color.login_main))
        }else{
            tv_code.setTextColor(ColorUtils.getColor(R.color.normal))
        }
        // This only needs a valid phone number and a non-empty code and password. The 6–18 length
        // and digits-only rules are checked on tap.
        btnModifyPass.isEnabled = (RegexUtil.isMobileSimple(et_phone.text.toString())
                   &&(et_code.text.length>0)
                   &&(et_password.text.length>0))
    }


    private fun showAndHidePassword() {

        // The toggle compares inputType exactly, so any value other than the visible one,
        // including the layout's initial type, switches the field to visible.
        val inputType = et_password!!.inputType
        if (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == inputType) {
            iv_see_password!!.setImageResource(R.drawable.close_eye)
            et_password!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            et_password!!.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            iv_see_password!!.setImageResource(R.drawable.open_eye)
            et_password!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            et_password!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Puts the cursor after the last character once the field has switched.
        et_password!!.setSelection(et_password!!.text.toString().length)
    }
    override fun createPresenter(): ForgetPassPresenter =ForgetPassPresenter()
}
