/*
 * Requests a payment URL by packing the pay details into a map and sending it through OrderApi. A
 * successful response goes to the view's getPayUrlSuccess.
 */
package app.order.presenter

import android.util.ArrayMap
import app.base.ui.BasePresenter
import app.order.api.OrderApi
import app.order.view.PayUrlView

class OrderPayPresenter : BasePresenter<PayUrlView>() {
    /**
     * Each call builds a new map, keyed by the field names the pay request is sent with.
     */
    private fun getMap(
        totalAmount: Float,
        shopName: String,
        userName: String,
        outTradeNo: String
    ): ArrayMap<String, Any> {
        var map = ArrayMap<String, Any>()
        map.put("totalAmount", totalAmount)
        map.put("shopName", shopName)
        map.put("userName", userName)
        map.put("outTradeNo", outTradeNo)
        return map
    }

    fun getPayUrl(totalAmount: Float, shopName: String, userName: String, outTradeNo: String) {
        launchRequest({ OrderApi.getInstance().getPayUrl(getMap(totalAmount, shopName, userName, outTradeNo)) }, {
            mView?.getPayUrlSuccess(it)
        })
    }
}
