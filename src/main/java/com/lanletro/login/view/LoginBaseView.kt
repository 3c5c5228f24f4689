/*
 * Shared code-sending and code-checking callbacks that LoginView and RegisterView extend.
 */
package com.lanletro.login.view

import com.lanletro.baselibrary.base.BaseView

interface LoginBaseView: BaseView {
    fun sendCodeSuccess(response: Int)
    fun checkResult(data: Int)
}
