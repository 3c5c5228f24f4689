/*
 * Callbacks for loading a QR code after payment: the bean on success, a message on failure.
 */
package com.lanletro.classapp.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.classapp.presenter.bean.QrCodeBean

interface PaySuccessView : BaseView {

    fun getQrCodeSuccess(qrCodeBean:QrCodeBean)
    fun getQrCodeError(errMsg:String)

}
