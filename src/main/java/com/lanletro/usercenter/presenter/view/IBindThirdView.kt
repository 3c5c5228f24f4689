/*
 * Callbacks a presenter uses to report WeChat bind and unbind outcomes to the screen;
 * BindThirdActivity treats a zero Int as failure.
 */
package com.lanletro.usercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.user.LoginData

interface IBindThirdView : BaseView {

    fun unBindSuccess(data : Int)

    fun unBindError(msg : String)

    fun bindSuccess(data : Response<LoginData>)

    fun bindError(msg : String)

    fun bindWxOpenIdSuccess(data : Int)
}
