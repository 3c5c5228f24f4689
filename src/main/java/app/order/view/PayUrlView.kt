/*
 * Single view callback delivering the pay-URL request's Response wrapping a String.
 */
package app.order.view

import app.base.ui.MvpView
import com.lanletro.baselibrary.bean.Response

/**
 * 获取支付链接接口
 */
interface PayUrlView : MvpView {
    fun getPayUrlSuccess(response: Response<String>)
}
