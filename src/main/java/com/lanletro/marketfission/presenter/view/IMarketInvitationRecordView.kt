/*
 * Callbacks for an invitation-record view: two separate methods each receive InvitedRecordData,
 * and a third receives a SPCommonListModel of invitation entries.
 */
package com.lanletro.marketfission.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.marketfission.bean.InvitationListBean
import com.lanletro.marketfission.bean.InvitedRecordData
import com.lanletro.marketfission.bean.SPCommonListModel

interface IMarketInvitationRecordView : BaseView {
    fun getInvitedToRecordSuccess1(pageData: InvitedRecordData)
    fun getInvitedToRecordSuccess2(pageData: InvitedRecordData)
    fun getRecordReferencesSuccess(pageData: SPCommonListModel<InvitationListBean>)
}
