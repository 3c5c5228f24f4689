package app.order.model

/**
 * 订单号
 */

class OrderIdBean(val orderId:String)
