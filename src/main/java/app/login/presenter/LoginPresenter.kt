/*
 * Builds query maps for sending a verification code, logging in with that code and looking up a
 * user. Each request runs through launchRequest, and its success or failure is forwarded to the
 * view. When no view is attached, the results are ignored.
 */
package app.login.presenter

import android.util.ArrayMap
import app.model.request.ListParams
import app.base.ui.BasePresenter
import app.login.api.LoginApi
import app.login.view.LoginView

class LoginPresenter : BasePresenter<LoginView>() {

    fun sendCode(sendType: Int, tel: String) {
        val param = ArrayMap<String, Any?>()
        // The url entry is sent as an ordinary query parameter next to sendType and telPhone.
        param.put("url", "login_registerPhoneMsg.do")
        param.put("sendType", sendType)
        param.put("telPhone", tel)
        launchRequest({
            LoginApi.instance.sendCode(param)
        }, {
            mView?.run {
                sendCodeSuccess(it)
            }

        }, {
            mView?.run {
                onError(it)
            }
        }
        )
    }


    fun loginWithCode(phone: String, sjNum: String, registerId: String) {
        val param = ArrayMap<String, Any?>()
        param.put("url", "login_interfaceLogin.do")
        param.put("loginName", phone)
        param.put("sjNum", sjNum)
        param.put("registerId", registerId)
        // This is the same fixed proId that getUserInfo passes as the last ListParams argument.
        param.put("proId", "56df76b60cf2beac602aaed3")
        launchRequest({
            LoginApi.instance.loginWithCode(param)
        }, {
            mView?.run {
                loginSuccess(it)
            }

        }, {
            mView?.run {
                loginError(it)
            }
        }
        )
    }

    fun getUserInfo(userId: String) {
        val params = ListParams(
            "448",
            "24654",
            1,
            0,
            20,
            null,
            null,
            "56df76b60cf2beac602aaed3"
        ).getParams()
        // These entries are added to the map that ListParams returns, so the search is narrowed by
        // the given userId in both the searchEle and searchEleId fields.
        params.put("ifAjaxCount", true)
        params.put("userId_4_andOr",0)
        params.put("userId_4_dicCond_pld",0)
        params.put("userId_searchEle", userId)
        params.put("userId_searchEleId", userId)
        // The view receives only the data payload on success, and gets no error detail on failure.
        launchRequest({ LoginApi.instance.getUserInfo(params) },
            { mView?.getUserInfoSuccess(it.data)},
            { mView?.getUserInfoError() })
    }

}
