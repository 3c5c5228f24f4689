/*
 * Loads splash images and performs silent login through the API proxies, running each call via
 * launchRequest and passing results to the attached SplashView; because mView is accessed with a
 * safe call, results are dropped when no view is attached.
 */
package app.classapp.presenter

import android.util.ArrayMap
import app.base.ui.BasePresenter
import app.classapp.api.ClassApi
import app.classapp.presenter.view.SplashView
import app.login.api.LoginApi
import app.model.request.ListParams
import app.util.UserSession

class SplashPresenter : BasePresenter<SplashView>() {

    /**
     * Takes the map from ListParams and adds three fixed filter entries; getSplashPic sends the
     * result as query parameters.
     */
    private fun getMap(): ArrayMap<String, Any> {
        val params = ListParams("18538", "24998", 1, 0, 20, null, null)
        val map = params.params
        map["IS_SHOW_d_dicCond_pld"] = 0
        map["IS_SHOW_d_andOr"] = 0
        map["IS_SHOWstrCond_dic"] = 176
        return map
    }

    fun getSplashPic() {
        launchRequest({
            ClassApi.instance.getSplashPic(getMap())
        }, {
            mView?.getSplashPicSuccess(it.data.rows)
        })
    }

    /**
     * Reads the stored user id before launching; the third lambda reports failures through
     * silentLoginError.
     */
    fun silentLogin() {
        val userId = UserSession.instance.getUserId()
        launchRequest({
            LoginApi.instance.loginWithSilent(userId)
        }, {
            mView?.silentLoginSuccess(it.data)
        }, {
            mView?.silentLoginError()
        })
    }

}
