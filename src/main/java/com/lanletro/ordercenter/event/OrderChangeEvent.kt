/*
 * Event carrying an order id, which may be null, and its new integer status.
 */
package com.lanletro.ordercenter.event

class OrderChangeEvent(val orderId: String?,val nowStatus:Int)
