/*
 * Registration screen callbacks built on LoginBaseView; checkResult is declared again but stays
 * abstract, so implementers must still supply it.
 */
package com.lanletro.login.view

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.user.LoginData

interface RegisterView: LoginBaseView {
    fun registerSuccess(data: Response<LoginData>)
    fun registerError(msg: String)
    fun checkError()

    override fun checkResult(data: Int)
}
