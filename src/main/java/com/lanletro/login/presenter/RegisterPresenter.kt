/*
 * Sends three account-registration requests: creating an account, sending a verification code and
 * checking that code. Each method packs its arguments into an ArrayMap and passes a LoginService
 * call to launchRequest. Results go to the attached RegisterView, and failures go to a view error
 * callback. The methods share no state beyond the view reference.
 */
package com.lanletro.login.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.login.LoginService
import com.lanletro.login.view.RegisterView

/**
 * @Description:注册Presenter
 */
class RegisterPresenter : BasePresenter<RegisterView>() {

    fun register(stuPhone: String, password: String) {
        val params = ArrayMap<String, Any>()
        params["stuPhone"] = stuPhone
        params["password"] = password
        // launchRequest runs the block and then calls success or error; because mView is read with
        // ?., a result that arrives with no view attached is dropped.
        launchRequest(tryBlock = {
            LoginService.getInstance().register(params)
        }, successBlock = {
            mView?.registerSuccess(it)
        }, catchBlock = {
            mView?.registerError(it)
        })
    }


    /**
     * @des:获取验证码
     */
    fun sendCode(sendType: Int, tel: String) {
        val params = ArrayMap<String, Any>()
        // Unlike the other maps, this one also carries a fixed "url" entry next to the phone
        // fields.
        params["url"] = "login_registerPhoneMsg.do"
        params["sendType"] = sendType
        params["telPhone"] = tel
        launchRequest(tryBlock = {
            LoginService.getInstance().sendCode(params)
        }, successBlock = {
            mView?.sendCodeSuccess(it)
        }, catchBlock = {
            mView?.onError(it)
        })
    }

    /**
     * @des:校验手机号和验证码是否匹配
     */
    fun checkCode(loginName: String, registerId: Int, sjNum: String) {
        val params = ArrayMap<String, Any>()
        params["loginName"] = loginName
        params["registerId"] = registerId
        params["sjNum"] = sjNum
        // The error callback discards the failure value, so the view only learns that the check
        // failed.
        launchRequest(tryBlock = {
            LoginService.getInstance().checkCode(params)
        }, successBlock = {
            mView?.checkResult(it)
        }, catchBlock = {
            mView?.checkError()
        })
    }
}
