/*
 * Starts the order check for a book from a Flutter map: the id goes as a string and the price sets
 * the free flag.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.blankj.utilcode.util.LogUtils
import io.flutter.plugin.common.MethodCall

internal suspend fun FlutterViewActivity.buyBook(call: MethodCall) {
    val args = call.arguments<Map<String, Any>>()
    if (args != null) {
        val id = args["id"]
        val price = args["price"]
        LogUtils.i("buybook==" + call.arguments)
        checkJoinOrder(
            id.toString(),
            "￥0.00" == price || "￥0" == price || "￥0.0" == price || "0.00" == price || "0" == price || "0.0" == price,
            ""
        )
    }
}
