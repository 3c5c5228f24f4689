/*
 * Callbacks for delivering the home screen's tab list and a QR code as a raw okhttp ResponseBody,
 * each with a matching error method that takes no arguments.
 */
package com.lanletro.boutique_class.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.boutique_class.bean.TabBean
import okhttp3.ResponseBody

interface MainView : BaseView {
    /**
     * 获取首页tabList
     */
    fun getTabListSuccess(list: List<TabBean>)

    /**
     * 获取首页tabList错误码
     */
    fun getTabListError()
    /**
     * 获取二维码
     */
    fun getQRCodeSuccess(qrCode: ResponseBody)
    /**
     * 获取二维码错误
     */
    fun getQRCodeError()
}
