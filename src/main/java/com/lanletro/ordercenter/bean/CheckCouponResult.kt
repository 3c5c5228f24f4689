/*
 * Holds the mutable list of rows returned by a coupon check.
 */
package com.lanletro.ordercenter.bean

data class CheckCouponResult(val rows: MutableList<CheckCouponBean>)
