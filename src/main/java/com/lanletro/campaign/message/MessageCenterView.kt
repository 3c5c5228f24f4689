/*
 * Callbacks through which MessageCenterPresenter reports the list fetch and mark-all-read results
 * to its screen.
 */
package com.lanletro.campaign.message

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.campaign.MessageCenterData

interface MessageCenterView : BaseView {
    /**获取消息列表成功*/
    fun getMsgCenterSuccess(data: MessageCenterData)
    /**获取消息列表失败*/
    fun getMsgCenterError()
    /**设置信息已读成功*/
    fun updateMsgSuccess(data: Any)
}
