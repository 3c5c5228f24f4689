/*
 * Callbacks reporting whether a user-info update succeeded, with a message on failure.
 */
package com.lanletro.usercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView

interface IUserInfoView : BaseView {

    fun onUpdateUserInfoSuccess()

    fun onUpdateUserInfoError(errMsg: String)
}
