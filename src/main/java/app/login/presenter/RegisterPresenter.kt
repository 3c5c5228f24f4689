/*
 * Backs the registration screen. Each method hands launchRequest three lambdas: the request, a
 * success handler and an error handler. Results reach the attached view through mView, which may
 * be null, so every call to it is null-safe.
 */
package app.login.presenter

import android.util.ArrayMap
import app.base.ui.BasePresenter
import app.login.api.LoginApi
import app.login.view.RegisterView
import app.model.request.DetailParams

class RegisterPresenter : BasePresenter<RegisterView>() {

    fun register(stuPhone: String) {
        // Adds fixed source, organization and school flags and the given phone number to the
        // params map of a new DetailParams.
        DetailParams("448", "13081", null, 1, 1).params.apply {
            put("sourceType", 1)
            put("stuOrg", 1)
            put("stuOrgId", 2)
            put("stuSchool", 1)
            put("stuPhone", stuPhone)
        }

        // The request and success handlers do nothing; only errors reach the view.
        launchRequest({
        }, {
        }, {
            mView?.onError(it)
        })
    }

    fun sendCode(sendType: Int, tel: String) {
        // The endpoint path goes into the params map under "url", next to sendType and telPhone.
        val params = ArrayMap<String, Any>().apply {
            put("url", "login_registerPhoneMsg.do")
            put("sendType", sendType)
            put("telPhone", tel)
        }
        launchRequest({
            LoginApi.instance.sendCode(params)
        }, {
            mView?.sendCodeSuccess(it)
        }, {
            mView?.onError(it)
        })
    }
}
