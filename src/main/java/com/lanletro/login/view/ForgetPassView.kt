/*
 * Callbacks for a password-reset screen: code sending and checking, the password change result, an
 * error with no message, and login success.
 */
package com.lanletro.login.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.bean.user.UpdatePwdResult

interface ForgetPassView: BaseView {
    fun sendCodeSuccess(response: Int)
    fun checkResult(data: Int)
    fun changePasswordSuccess(response: UpdatePwdResult)
    fun onError()
    //登录成功
    fun loginSuccess(data: LoginData)
}
