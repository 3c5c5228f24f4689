/*
 * Shared callback for screens that receive a verification-code Response.
 */
package app.login.view

import app.base.ui.MvpView
import com.lanletro.baselibrary.bean.Response

interface RegisterCodeView : MvpView {
    fun sendCodeSuccess(resultCode: Response<Int>)
}
