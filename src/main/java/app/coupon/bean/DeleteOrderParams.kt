/*
 * Builds a parameter map for deleting an order from fixed identifiers and the caller's order id.
 */
package app.coupon.bean

import android.util.ArrayMap
import com.lanletro.baselibrary.utils.UserConfig

class DeleteOrderParams(orderId: String) {
    val params = ArrayMap<String, Any>().apply {
        put("tableId", "18070")
        put("pageId", "23123")
        put("proId", "56df76b60cf2beac602aaed3")
        put("sourceType", 1)
        // Read once when the object is built.
        put("sessionId", UserConfig.instance.sessionId)
        put("buttonType", 13)
        put("delIds", orderId)
    }
}
