/*
 * Fetches the payment QR code for an order and passes either the result or the error to the
 * attached view.
 */
package com.lanletro.classapp.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.classapp.api.ApiService
import com.lanletro.classapp.presenter.view.PaySuccessView

class PaySuccessPresenter : BasePresenter<PaySuccessView>() {

    fun getQrCode(orderId: String) {
        val map = ArrayMap<String, Any>().apply {
            this["soId"] = orderId
        }
        // Both callbacks use mView?, so nothing is delivered while mView is null.
        launchRequest({ ApiService.instance.getPaySuccessDate(map) }, {
            mView?.getQrCodeSuccess(it)
        }, {
            mView?.getQrCodeError(it)
        })
    }
}
