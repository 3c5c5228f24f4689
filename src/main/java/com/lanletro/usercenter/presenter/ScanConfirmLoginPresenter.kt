/*
 * Sends the scanned QR code values plus the stored user id to the PC-login service call and passes
 * the outcome to the attached view. It keeps no state between calls.
 */
package com.lanletro.usercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.ScanLoginResult
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import com.lanletro.usercenter.presenter.view.IScanConfirmLoginView
import com.blankj.utilcode.util.LogUtils

class ScanConfirmLoginPresenter : BasePresenter<IScanConfirmLoginView>() {

    fun loginPC(cid: String, qrcode: String) {
        val params = ArrayMap<String, Any>()
        params["userId"] = UserConfig.instance.userId
        params["cid"] = cid
        params["qrcode"] = qrcode
        // The success result is logged and then forwarded whole; the error is forwarded unchanged.
        // With ?. a detached view gets no callback.
        launchRequest({ MeService.instance.stuLoginPC(params) }, {
            LogUtils.i("result==$it")
            mView?.scanConfirmLoginSuccess(it)
        }, {
            mView?.scanConfirmLoginError(it)
        })
    }
}
