/*
 * Builds the parameter map for a cancel-order request from fixed table, page and project ids, the
 * source and button types, the current session, and the given order id.
 */
package com.lanletro.ordercenter.bean

import android.util.ArrayMap

import com.lanletro.baselibrary.utils.UserConfig

class ParamsCancelOrder(orderId: String) {

    val params: ArrayMap<String, Any> = ArrayMap()

    init {
        params.put("tableId", "18070")
        params.put("pageId", "23123")
        params.put("proId", "56df76b60cf2beac602aaed3")
        params.put("sourceType", 1)
        // The session id is read once, when the object is constructed.
        params.put("sessionId", UserConfig.getInstance().sessionId)
        params.put("buttonType", 13)
        // The order id is sent under the key delIds.
        params.put("delIds", orderId)
    }
}
