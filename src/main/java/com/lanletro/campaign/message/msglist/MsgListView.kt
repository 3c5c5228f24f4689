/*
 * The presenter uses these callbacks to give the activity a fetched list or a failure.
 */
package com.lanletro.campaign.message.msglist

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.MsgListData

interface MsgListView : BaseView {
    fun getMsgListSuccess(data: List<MsgListData>)
    fun getMsgListError()
}
