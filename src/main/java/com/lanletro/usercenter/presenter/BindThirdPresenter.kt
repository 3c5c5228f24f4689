/*
 * Builds request maps from phone, openId or userId and passes a MeService call, with success and
 * error lambdas, to launchRequest. Each lambda forwards its result to the matching view callback
 * through a safe call, so nothing happens when no view is attached.
 */
package com.lanletro.usercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.usercenter.MeService
import com.lanletro.usercenter.presenter.view.IBindThirdView

class BindThirdPresenter : BasePresenter<IBindThirdView>() {

    fun bindWx(phone: String?, openId: String?) {
        // The stored SourceStudent value is added only when it is neither null nor empty, so
        // otherwise the key is absent from the map.
        val sourceStudent = spNormal().getString("SourceStudent")

        val arrayMap: ArrayMap<String, Any?> = ArrayMap<String, Any?>()
        arrayMap["phone"] = phone
        arrayMap["openId"] = openId
        if (!sourceStudent.isNullOrEmpty()) {
            arrayMap["sourceStudent"] = sourceStudent
        }
        launchRequest({
            MeService.getInstance()
                    .bindPhone(arrayMap)
        }, {
            mView?.bindSuccess(it)
        }, {
            mView?.bindError(it)
        })
    }

    fun bindwxXin(userId: String?, openId: String?) {
        val arrayMap: ArrayMap<String, Any?> = ArrayMap<String, Any?>()
        arrayMap["userId"] = userId
        arrayMap["openId"] = openId
        launchRequest({
            MeService.getInstance()
                    .bindWxOpenId(arrayMap)
        }, {
            // Only the response code reaches the view here, while bindWx passes the whole result.
            mView?.bindWxOpenIdSuccess(it.code)
        }, {
            mView?.bindError(it)
        })
    }


    fun unBindWx(phone: String?, openId: String?) {
        val arrayMap: ArrayMap<String, Any?> = ArrayMap<String, Any?>()
        arrayMap["phone"] = phone
        arrayMap["openId"] = openId
        // Sends the phone and openId map through MeService.bindWx; only the response code goes to
        // unBindSuccess.
        launchRequest({
            MeService.getInstance()
                    .bindWx(arrayMap)
        }, {
            mView?.unBindSuccess(it.code)
        }, {
            mView?.unBindError(it)
        })
    }

}
