/*
 * Runs a login screen that takes a phone number and a verification code. Typing in either field
 * re-checks which buttons are enabled. Requesting a code stores the returned id in codeId, and
 * login sends that id with the phone and code. After a successful login, the screen saves the
 * login info and fetches the user record. If that record list is non-empty, it saves the user,
 * posts a LoginEvent and closes.
 */
package com.lanletro.login.ui

import android.view.View

import app.login.model.LoginData
import app.login.model.UserData
import app.login.presenter.LoginPresenter
import app.login.view.LoginView
import app.core.common.ext.configSp
import app.core.common.ext.onTextChange
import app.util.UserSession
import app.model.order.LoginEvent
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.login.R
import com.blankj.utilcode.util.KeyboardUtils
import kotlinx.android.synthetic.main.activity_login_new.*

class LoginNewActivity : BaseMvpActivity<LoginView,LoginPresenter>(),View.OnClickListener,LoginView {

    // Zero until sendCodeSuccess stores the server's id, so logging in without requesting a code
    // sends "0".
    private var codeId: Int = 0

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_new
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun initView() {
        super.initView()
        icon_back.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        btn_code.setOnClickListener(this)
        et_phone.onTextChange {
            onChanged()
        }
        et_code.onTextChange {
            onChanged()
        }
    }

    override fun onClick(view: View?) {
        when(view){
            btn_login -> login()
            icon_back -> finish()
            btn_code -> sendCode()
        }
    }

    /**
     * 登陆
     */
    private fun login(){
        val phone = et_phone.text.toString()
        val code = et_code.text.toString()
        mPresenter?.loginWithCode(phone,code,codeId.toString())
    }

    /**
     * 登陆成功
     */
    override fun loginSuccess(data: Response<LoginData>) {
        // The login flag and login info are saved before the user fetch, so they stay saved even
        // if getUserInfoError then closes the screen.
        this.configSp().put("login",true)
        UserSession.instance.saveLoginInfo(data.data.loginInfo)
        mPresenter?.getUserInfo(data.data.loginInfo.USERID)
    }

    override fun loginError(msg: String) {
        ToastUtils.showShort("登陆失败，请重试")
    }

    override fun getUserInfoSuccess(userData: UserData) {
        // With empty rows nothing is saved, no event is posted and the screen stays open.
        if(userData.rows.isNotEmpty()){
            val userInfo = userData.rows[0]
            UserSession.instance.saveUserInfo(userInfo)
            EventBus.getDefault().post(LoginEvent("登陆成功", 0))
            finish()
        }
    }

    override fun getUserInfoError() {
        finish()
    }

    /**
     * 获取验证码
     */
    private fun sendCode(){
        // The button's countdown starts before the request is made, whatever its outcome.
        btn_code.start()
        KeyboardUtils.hideSoftInput(btn_code)
        val mobile = et_phone.text.toString()
        mPresenter?.sendCode(1,mobile)
    }

    override fun sendCodeSuccess(response: Response<Int>) {
        ToastUtils.showShort("发送成功")
        codeId = response.data
    }


    /**
     * text修改
     */
    private fun onChanged(){
        val phone = et_phone.text.toString()
        btn_code.setEnable(RegexUtils.isMobileExact(phone))
        btn_login.isEnabled = et_code.text.toString().isNotEmpty() && RegexUtils.isMobileExact(phone)
    }

}
