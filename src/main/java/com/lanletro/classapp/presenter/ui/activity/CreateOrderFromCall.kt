/*
 * Uses the call argument as an id, suspends on getOrderId, then routes to orderCenter/createOrder
 * with both ids.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.course.OrderIdBean
import com.blankj.utilcode.util.LogUtils
import com.xiaojinzi.component.impl.Router
import io.flutter.plugin.common.MethodCall

/**
 *   返回orderId,创建订单
 * @param call
 */
suspend fun FlutterViewActivity.createOrderFromCall(call: MethodCall) {
    // toString() turns a null argument into the text "null".
    val id = call.arguments.toString()
    val orderId: OrderIdBean = this.getOrderId(id)
    LogUtils.i("通过协程获取的结果：${orderId.ID}")
    Router.with(this)
        .host("orderCenter")
        .path("createOrder")
        .putString("key_main_id", id)
        .putInt("key_order_id", orderId.ID)
        .forward()
}
