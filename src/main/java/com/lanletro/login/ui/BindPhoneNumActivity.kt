/*
 * Binds an account, identified by the "openId" intent extra, to a phone number verified by an SMS
 * code, and logs the user in when that works. Edits to either field recompute which buttons are
 * enabled. A code request goes through the presenter, and its id comes back to sendCodeSuccess,
 * which stores it in codeId. bindPhone later sends that id as a string, along with the phone,
 * openId and typed code. The presenter answers through loginSuccess, loginError or checkResult,
 * and a successful login saves session data, posts a LoginEvent and closes the screen.
 */
package com.lanletro.login.ui

import android.view.View

import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.ext.onTextChange
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.login.R
import com.lanletro.login.presenter.BindPhonePresenter
import com.lanletro.login.view.BindPhoneView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_bind_phone_num.*

import org.greenrobot.eventbus.EventBus

class BindPhoneNumActivity : BaseMvpActivity<BindPhoneView, BindPhonePresenter>(), View.OnClickListener, BindPhoneView {

    /**
     * Id returned by sendCodeSuccess, or 0 until a send succeeds, in which case the bind request
     * carries "0".
     */
    private var codeId = 0
    /**
     * Null when the extra is absent, and passed to the presenter unchanged.
     */
    private var openId: String? = null
    override fun initView() {
        super.initView()
        openId = intent.getStringExtra("openId")
        // Both fields share one handler, so an edit in either one re-evaluates both buttons.
        et_phone.onTextChange { onChanged() }
        et_code.onTextChange { onChanged() }
        icon_back.setOnClickListener(this)
        btn_code.setOnClickListener(this)
        btn_bind.setOnClickListener(this)
    }

    override fun attachLayoutRes(): Int =R.layout.activity_bind_phone_num


    override fun onClick(v: View) {
        when(v){
            icon_back->{
                goBack()
            }
            btn_code->{
                sendCode()
            }
            btn_bind->{
                bindPhone()
            }
        }
    }

    /**
     * 返回
     */
    private fun goBack() {
        // Backing out removes the SHARE_MEDIA.WEIXIN authorization held by UMShareAPI, then closes
        // the screen.
        UMShareAPI.get(BaseApplication.context).deleteOauth(this, SHARE_MEDIA.WEIXIN, null)
        finish()
    }

    private fun sendCode() {
        // The countdown starts before the request returns. Request type 1 is passed here, while
        // the password screen passes 0.
        btn_code.start()
        KeyboardUtils.hideSoftInput(btn_code)
        mPresenter?.sendCode(1,et_phone.text.toString())
    }

    override fun sendCodeSuccess(response: Int) {
        ToastUtils.showShort("发送成功")
        codeId = response
    }
    private fun onChanged() {
        val string = et_phone.text.toString()
        // A phone string that fails isMobileSimple disables both buttons, even when a code has
        // been typed.
        btn_code.setEnable(RegexUtil.isMobileSimple(string))
        btn_bind.isEnabled = et_code.text.toString().isNotEmpty() && RegexUtil.isMobileSimple(string)

    }

    /**
     * 绑定
     */
    private fun bindPhone() {
       showLoadingDialog()
        mPresenter?.bindPhone(et_phone.text.toString(),openId,codeId.toString(),et_code.text.toString())
    }

    override fun loginSuccess(data: LoginData) {
        dismissLoadingDialog()
        // Only error values 1 and 2 count as failure: the countdown stops, and the server message
        // is shown, or a fallback text if the message is empty. Any other value is treated as
        // success.
        if(data.error==1||data.error==2){
            btn_code.finish()
            ToastUtils.showLong(if(data.errorMsg.isEmpty()) "绑定失败" else data.errorMsg)
        }else{
            // Login state is flagged and saved before the event is posted, so listeners see stored
            // session data.
            usp().put("login", true)
            UserConfig.getInstance().saveLoginInfo(data.loginInfo, data.sessionMap)
            EventBus.getDefault().post(LoginEvent("登录成功", 0))
            finish()
        }
    }

    override fun loginError(msg: String?) {
        dismissLoadingDialog()
        ToastUtils.showShort(msg?:"绑定失败,请联系客服")
    }

     /**
      * A result of 0 means the code was rejected. Any other value repeats the bind with the same
      * arguments, and the loading dialog stays up until loginSuccess or loginError dismisses it.
      */
     override fun checkResult(data: Int) {
        if(data==0){
            ToastUtils.showShort("请输入正确的验证码")
            dismissLoadingDialog()
        }else{
            mPresenter?.bindPhone(et_phone.text.toString(),openId,codeId.toString(),et_code.text.toString())
        }
    }
    override fun createPresenter(): BindPhonePresenter =BindPhonePresenter()
}
