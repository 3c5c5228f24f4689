/*
 * Callbacks for a profile screen, reporting success or failure of loading its item list and the
 * user's info, plus two results typed Any that implementers must cast.
 */
package com.lanletro.usercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.user.UserData
import com.lanletro.usercenter.data.MeNewBean

interface IMeView : BaseView {
    fun getListSuccess( lists: List<MeNewBean>)
    fun getListError()
    fun getUserInfoSuccess( userData: UserData)
    fun getUserInfoError()
    fun getLogSuccess( status: Any)
    fun getTotalMsgSuccess( total: Any)
}
