/*
 * Holds a coupon's target, start and end times, price and integer status.
 */
package app.coupon.bean

data class CouponBean(val target:String,val startTime:String,val endTime:String,val price:Float,val status:Int)
