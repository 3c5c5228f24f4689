/*
 * Plain record of three string fields: ID, YH and L.
 */
package com.lanletro.ordercenter.bean

data class CouponJsonBean(
    val ID: String,
    val YH: String,
    val L: String
)
