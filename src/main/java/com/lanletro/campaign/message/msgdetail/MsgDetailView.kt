/*
 * Callbacks the presenter invokes after read-status and agreement requests finish.
 */
package com.lanletro.campaign.message.msgdetail

import com.lanletro.baselibrary.base.BaseView

interface MsgDetailView : BaseView {

    fun updateMsgSuccess(data: Any?)

    fun agreeSuccess(data: Any?)

    fun agreeError()

}
