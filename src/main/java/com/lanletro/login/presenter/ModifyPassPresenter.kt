/*
 * Packs form values into string-keyed ArrayMaps and passes each one to launchRequest.
 * launchRequest runs the LoginService call, then hands the result to a view success callback or
 * the failure to an error callback. The methods keep no state between calls, so they can be called
 * in any order.
 */
package com.lanletro.login.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.user.UpdatePwdResult
import com.lanletro.login.LoginService
import com.lanletro.login.view.ModifyPassView

class ModifyPassPresenter :
    BasePresenter<ModifyPassView>() {
    //发送验证码
    fun sendCode(sendType: Int, tel: String) {
        val map = ArrayMap<String, Any>()
        map["telPhone"] = tel
        launchRequest({
            LoginService.getInstance().sendCode(map)
        }, {
            // mView is nullable. If no view is attached when the reply arrives, the result is
            // dropped without a callback.
            mView?.sendCodeSuccess(it)
        }, {
            mView?.onError(it)
        })
    }

    //检查验证码
    fun checkCode(
        loginName: String,
        registerId: Int,
        sjNum: String
    ) {
        val map = ArrayMap<String, Any>()
        map["loginName"] = loginName
        map["registerId"] = registerId
        map["sjNum"] = sjNum
        launchRequest({
            LoginService.getInstance().checkCode(map)
        }, {
            mView?.checkResult(it)
        }, {
            // Unlike the other two methods, this error callback does not pass the failure value to
            // the view.
            mView?.onError()
        })
    }
    //重置密码
    fun changePassword(phone: String, password: String, registerId: Int, code: String) {
        val map = ArrayMap<String, Any>()
        map["phone"] = phone
        map["password"] = password
        map["registerId"] = registerId
        map["code"] = code
        launchRequest({
            LoginService.getInstance().changePasswordNew(map)
        }, { result: UpdatePwdResult ->
            mView?.changePasswordSuccess(result)
        }, {
            // Failures here go to changePasswordError instead of onError.
            mView?.changePasswordError(it)
        })

    }
}
