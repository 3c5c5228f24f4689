/*
 * Builds request parameter maps for sending and checking verification codes, for code, password
 * and WeChat login, and for user-info lookup. Each method hands its map to launchRequest together
 * with a service call, a success callback and a failure callback. Results reach the view only
 * through mView?, so they are dropped while mView is null. The presenter keeps no state between
 * calls, so checkCode and loginWithCode need the caller to pass in the registerId.
 */
package com.lanletro.login.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.login.LoginService
import com.lanletro.login.view.LoginView

class LoginPresenter : BasePresenter<LoginView>() {

    /**
     * Description 发送验证码
     * @param params = {"telPhone":手机号}
     */
    fun sendCode(sendType: Int, tel: String) {
        // The request map carries only the phone number under telPhone.
        val map = ArrayMap<String, Any>()
        map["telPhone"] = tel
        launchRequest({ LoginService.getInstance().sendCode(map) },
            { mView?.sendCodeSuccess(it) }, { mView?.onError(it) })
    }

    /**
     * Description 验证码匹配
     * @param params = {"loginName":手机号,"registerId":手机验证码id,"sjNum":用户输入的验证码}
     */
    fun checkCode(sjNum: String, registerId: String, phone: String) {
        val map = ArrayMap<String, Any>()
        map["sjNum"] = sjNum
        map["registerId"] = registerId
        map["loginName"] = phone
        // Code and send failures both go to the general onError handler, unlike the login methods.
        launchRequest({ LoginService.getInstance().checkCode(map) },
            { mView?.checkResult(it) }, { mView?.onError(it) })
    }

    /**
     * Description 用户登录
     * @param params = {"loginName":手机号,"sjNum":验证码,"registerId":验证码id,
     * "proId":学院id,"sourceTow":学院分类id,"sourceThree":网校分类id}
     */
    fun loginWithCode(phone: String, sjNum: String, registerId: String) {
        val sourceStudent = spNormal().getString("SourceStudent")
        val map = ArrayMap<String, Any>()
        map["url"] = "login_interfaceLogin.do"
        map["loginName"] = phone
        map["sjNum"] = sjNum
        map["registerId"] = registerId
        map["proId"] = "56df76b60cf2beac602aaed3"
        map["sourceOne"] = 18
        map["sourceTow"] = 162
        map["sourceThree"] = 1027
        // sourceStudent is read from spNormal storage and added only when it is non-null and
        // non-empty, so a blank value is left out of the request rather than sent as an empty
        // field.
        if (!sourceStudent.isNullOrEmpty()) {
            map["sourceStudent"] = sourceStudent
        }
        // Login failures go to loginError rather than onError.
        launchRequest({ LoginService.getInstance().login(map) },
            { mView?.loginSuccess(it) }, { mView?.loginError(it) })
    }

    /**
     * Description 用户登录
     * @param params = {"loginName":手机号,"password":密码,
     * "proId":学院id,"sourceTow":学院分类id,"sourceThree":网校分类id}
     */
    fun loginWithPass(phone: String, password: String) {
        // Mirrors loginWithCode, but sends password in place of sjNum and registerId.
        val sourceStudent = spNormal().getString("SourceStudent")
        val map = ArrayMap<String, Any>()
        map["url"] = "login_interfaceLogin.do"
        map["loginName"] = phone
        map["password"] = password
        map["proId"] = "56df76b60cf2beac602aaed3"
        map["sourceOne"] = 18
        map["sourceTow"] = 162
        map["sourceThree"] = 1027
        if (!sourceStudent.isNullOrEmpty()) {
            map["sourceStudent"] = sourceStudent
        }
        launchRequest({ LoginService.getInstance().login(map) },
            { mView?.loginSuccess(it) }, { mView?.loginError(it) })
    }

    /**
     * Description 微信登录
     * @param params = {"openId":openId,"sourceOne","sourceTow","sourceThree":}
     */
    fun wechatLogin(openId: String?) {
        // The value type is Any? so a null openId can be stored in the map as it is.
        val map = ArrayMap<String, Any?>()
        map["openId"] = openId
        map["sourceOne"] = 18
        map["sourceTow"] = 162
        map["sourceThree"] = 1027
        launchRequest({ LoginService.getInstance().wechatLogin(map) },
            { mView?.loginSuccess(it) }, { mView?.loginError(it) })
    }

    fun getUserInfo(userId: String?) {
        // ParamsAjaxList supplies the base map, and the userId filter keys are added onto its
        // params.
        val map = ParamsAjaxList("448", "24654", 1, 0, 20, null, null, "56df76b60cf2beac602aaed3").params
        map.put(CommonKeys.ifAjaxCount, true)
        map.put("userId_4_andOr", 0)
        map.put("userId_4_dicCond_pld", 0)
        // The same userId, null included, fills both search fields.
        map.put("userId_searchEle", userId)
        map.put("userId_searchEleId", userId)
        // On success only it.data reaches the view, and the failure callback receives no error
        // detail.
        launchRequest({ LoginService.getInstance().getUserInfo(map) },
            { mView?.getUserInfoSuccess(it.data) },
            { mView?.getUserInfoError() })
    }
}
