/*
 * Builds a parameter map for each step of recovering an account (sending a code, checking it,
 * logging in with it, changing the password) and hands the matching LoginService call to
 * launchRequest. The result or error of each call goes to the attached view. Every view call uses
 * mView?., so nothing happens if no view is attached.
 */
package com.lanletro.login.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.login.LoginService
import com.lanletro.login.view.ForgetPassView

class ForgetPassPresenter : BasePresenter<ForgetPassView>() {

    /**
     * 发送验证码
     */
    fun sendCode(sendType: Int, tel: String) {
        // The map carries only the phone number, under the key telPhone.
        val map = ArrayMap<String, Any>()
        map.put("telPhone", tel)
        launchRequest(
            { LoginService.getInstance().sendCode(map) },
            { data -> mView?.sendCodeSuccess(data) },
            { thr -> mView?.onError(thr) }
        )
    }

    /**
     * 检查验证码
     */
    fun checkCode(loginName: String, registerId: Int, sjNum: String) {
        // On failure the view's onError is called with no argument, unlike sendCode and
        // loginWithCode.
        val map = ArrayMap<String, Any>()
        map.put("loginName", loginName)
        map.put("registerId", registerId)
        map.put("sjNum", sjNum)
        launchRequest(
            { LoginService.getInstance().checkCode(map) },
            { data -> mView?.checkResult(data) },
            { thr -> mView?.onError() }
        )
    }

    /**
     * 验证码登录
     */
    fun loginWithCode(phone: String, sjNum: String, registerId: String) {
        val map = ArrayMap<String, Any>()
        // The endpoint path and the fixed source values travel inside the same map, so code login
        // goes through the general login call.
        map.put("url", "login_interfaceLogin.do")
        map.put("loginName", phone)
        map.put("sjNum", sjNum)
        map.put("registerId", registerId)
        map.put("proId", "YOUR_PRO_ID")
        map.put("sourceOne", 18)
        map.put("sourceTow", 162)
        map.put("sourceThree", 1027)
        launchRequest(
            { LoginService.getInstance().login(map) },
            { data -> mView?.loginSuccess(data) },
            { thr -> mView?.onError(thr) }
        )
    }

    /**
     * 修改密码
     */
    fun changePassword(phone: String, password: String, registerId: Int, code: String) {
        val map = ArrayMap<String, Any>()
        // The password goes into the map exactly as passed in.
        map.put("phone", phone)
        map.put("password", password)
        map.put("registerId", registerId)
        map.put("code", code)
        launchRequest(
            { LoginService.getInstance().changePasswordNew(map) },
            { data -> mView?.changePasswordSuccess(data) },
            { thr -> mView?.onError() }
        )
    }

}
