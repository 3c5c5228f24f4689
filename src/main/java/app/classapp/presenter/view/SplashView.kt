/*
 * Callbacks SplashPresenter invokes with splash image rows and with the silent login outcome.
 */
package app.classapp.presenter.view

import app.base.ui.MvpView
import app.login.model.LoginData
import com.lanletro.classapp.bean.SplashData

interface SplashView: MvpView {
    fun getSplashPicSuccess(list: List<SplashData>)
    fun silentLoginSuccess(loginData: LoginData)
    fun silentLoginError()
}
