/*
 * Plain coupon record with a target, start and end times, a price and an integer status.
 */
package com.lanletro.ordercenter.bean

data class CouponBean(
        val target: String,
        val startTime: String,
        val endTime: String,
        val price: Float,
        val status: Int
)
