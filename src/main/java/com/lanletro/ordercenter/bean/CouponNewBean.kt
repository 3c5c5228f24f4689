/*
 * Coupon record in which the money and both dates may be null and default to null. TYPE is
 * nullable with no default, and TZTYPE defaults to 0.
 */
package com.lanletro.ordercenter.bean

data class CouponNewBean(
        val C_C_ID: Int,
        val CC_NUM: String,
        val PRODUCT_NAME: String,
        val CC_MONEY: String? = null,
        val IF_USE: Int,
        val COUNSE_ID: Int,
        val CC_START_DATE: String? = null,
        val CC_END_DATE: String? = null,
        val TYPE: Int?,
        val TZTYPE:Int? = 0
)
