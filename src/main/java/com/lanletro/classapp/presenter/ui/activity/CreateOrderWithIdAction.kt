/*
 * Turns a Flutter call's courseId and orderid arguments into a navigation to the orderCenter
 * host's createOrder path, launched from the given activity.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.xiaojinzi.component.impl.Router

import io.flutter.plugin.common.MethodCall

class CreateOrderWithIdAction(
    private val call: MethodCall,
    private val activity: FlutterViewActivity
) : () -> Unit {
    override fun invoke() {
        val data = call.arguments as Map<String, Any?>
        val courseId = data["courseId"].toString()
        // The order id arrives as an untyped value. It is turned into a string here and parsed to
        // an Int when it is added to the route.
        val orderid = data["orderid"].toString()
        Router.with(activity)
            .host("orderCenter")
            .path("createOrder")
            .putString("key_main_id", courseId)
            .putInt("key_order_id", orderid.toInt())
            .putString("order_from", "flutterView")
            .forward()
    }
}
