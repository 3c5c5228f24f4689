/*
 * Callbacks a screen implements to receive the user-info request's outcome.
 */
package usercenter

import app.base.ui.MvpView
import app.login.model.UserData

interface UserInfoView : MvpView {

    fun getUserInfoSuccess(userData: UserData)
    fun getUserInfoError()
}
