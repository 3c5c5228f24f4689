/*
 * Holds an order's integer ID and an optional message.
 */
package app.coupon.bean

data class CreateOrderBean(val ID:Int,val message:String?)
