/*
 * Reports a Tencent live request: success with response, live URL and optional SDK id, or an
 * error.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.ResponseTwo

interface EvraLinFlutterView : BaseView {
    fun onTencentLiveSuccess(responseTwo: ResponseTwo<String>, roomId: String, sdkId: String)
    fun onTencentLiveError()
}
