/*
 * Callbacks for a password-change screen: code sending and checking, the change result, and errors
 * with or without a message.
 */
package com.lanletro.login.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.user.UpdatePwdResult

interface ModifyPassView: BaseView {
    fun sendCodeSuccess(response: Int)
    fun checkResult(data: Int)
    fun changePasswordSuccess(response: UpdatePwdResult)
    fun onError()
    //登录错误
    fun changePasswordError(msg: String?)
}
