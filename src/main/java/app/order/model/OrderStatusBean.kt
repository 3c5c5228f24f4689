/*
 * Pairs an order ID string with its current integer status value.
 */
package app.order.model

class OrderStatusBean(val orderId: String, val nowStatus: Int)
