/*
 * Callbacks reporting whether confirming a scanned login succeeded, with a ScanLoginResult, or
 * failed with a message.
 */
package com.lanletro.usercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.ScanLoginResult

interface IScanConfirmLoginView : BaseView{
    fun scanConfirmLoginSuccess(avatar: ScanLoginResult<String>)

    fun scanConfirmLoginError(errMsg: String)
}
