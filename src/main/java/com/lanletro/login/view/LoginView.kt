/*
 * Adds login results and user-info fetch results to the shared verification-code callbacks of
 * LoginBaseView.
 */
package com.lanletro.login.view

import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.bean.user.UserData

interface LoginView: LoginBaseView {
    fun loginError(msg: String?)
    fun loginSuccess(data: LoginData)
    fun getUserInfoSuccess(userData: UserData)
    fun getUserInfoError()
}
