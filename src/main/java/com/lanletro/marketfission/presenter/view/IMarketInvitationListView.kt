/*
 * Callback through which a view receives one page of invitation entries, wrapped in the shared
 * SPCommonListModel list type.
 */
package com.lanletro.marketfission.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.marketfission.bean.InvitationListBean
import com.lanletro.marketfission.bean.SPCommonListModel

interface IMarketInvitationListView : BaseView {
    fun getInvitationListSuccess(pageData: SPCommonListModel<InvitationListBean>)
}
