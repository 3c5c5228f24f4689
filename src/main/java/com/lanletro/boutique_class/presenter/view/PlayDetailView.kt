package com.lanletro.boutique_class.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.boutique_class.bean.PlayDetailBean

/**
 * desc   : 直播课详情
 */
interface PlayDetailView: BaseView {
    /**
     * 直播课详情请求成功
     */
    fun getDetailSuccess(bean: PlayDetailBean)
    /**
     * 直播课详情请求失败
     */
    fun getDetailError()
}
