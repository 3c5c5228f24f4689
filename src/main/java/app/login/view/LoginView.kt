/*
 * Login screen callbacks: login and user-info outcomes, plus the verification-code result
 * inherited from RegisterCodeView.
 */
package app.login.view

import app.login.model.LoginData
import app.login.model.UserData
import com.lanletro.baselibrary.bean.Response

interface LoginView : RegisterCodeView {

    fun loginSuccess(response: Response<LoginData>)

    fun loginError(message: String)

    fun getUserInfoSuccess(data: UserData)

    fun getUserInfoError()
}
