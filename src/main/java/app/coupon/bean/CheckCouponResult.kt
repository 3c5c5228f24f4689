/*
 * Holds a mutable list of CheckCouponBean rows from a coupon check.
 */
package app.coupon.bean

data class CheckCouponResult(val rows: MutableList<CheckCouponBean>)
