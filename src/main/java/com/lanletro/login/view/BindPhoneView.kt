/*
 * Callbacks a presenter uses to report code sending, code checking and login outcomes to a
 * phone-binding screen.
 */
package com.lanletro.login.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.user.LoginData

interface BindPhoneView: BaseView {
    fun sendCodeSuccess(response: Int)
    fun checkResult(data: Int)
    //登录错误
    fun loginError(msg: String?)
    //登录成功
    fun loginSuccess(data: LoginData)
}
