/*
 * Builds key/value request maps for sending a verification code, binding a phone and checking a
 * code, and passes each to launchRequest with three lambdas: the LoginService call, a handler
 * forwarding its result to the view, and a handler forwarding the failure. Every view call goes
 * through mView?., so results are dropped when no view is attached.
 */
package com.lanletro.login.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.login.LoginService
import com.lanletro.login.view.BindPhoneView

class BindPhonePresenter : BasePresenter<BindPhoneView>() {

    fun sendCode(sendType: Int, tel: String) {
        val map = ArrayMap<String, Any>()
        map["telPhone"] = tel
        launchRequest({
            LoginService.instance.sendCode(map)
        }, {
            mView?.sendCodeSuccess(it)
        }, {
            mView?.onError(it)
        })
    }

    fun bindPhone(phone: String, openId: String?, registerId: String, sjNum: String) {
        // The stored SourceStudent value is added only when it is non-null and non-empty;
        // otherwise the key is left out of the map rather than sent empty.
        val sourceStudent = spNormal().getString("SourceStudent")
        // openId is added only when it is non-null; otherwise the key is left out of the map.
        val map = ArrayMap<String, Any?>()
        map["loginName"] = phone
        if (openId != null) map["openId"] = openId
        if (!sourceStudent.isNullOrEmpty()) {
            map["sourceStudent"] = sourceStudent
        }
        map["registerId"] = registerId
        map["sjNum"] = sjNum
        // Fixed source category ids sent with every binding request
        map["sourceOne"] = 18
        map["sourceTow"] = 162
        map["sourceThree"] = 1027
        launchRequest({
            LoginService.instance.bindPhone(map)
        }, {
            mView?.loginSuccess(it)
        }, {
            mView?.loginError(it)
        })
    }

    fun checkCode(loginName: String, registerId: Int, sjNum: String) {
        val map = ArrayMap<String, Any>()
        map["loginName"] = loginName
        map["registerId"] = registerId
        map["sjNum"] = sjNum
        launchRequest({
            LoginService.instance.checkCode(map)
        }, {
            mView?.checkResult(it)
        }, {
            // The failure passed to this lambda is ignored, and the view always receives this
            // fixed message instead.
            mView?.onError("验证码错误")
        })
    }
}
