/*
 * Callbacks for a feedback screen: the outcome of a picture upload and a boolean result for
 * submitting the feedback.
 */
package com.lanletro.usercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.UploadResultBean

interface IFeedBackView : BaseView {

    fun onUploadPicSuccess(uploadResultBean: UploadResultBean)

    fun onUploadPicError(errMsg: String?)

    fun onFeedBackResult(success: Boolean)

}
