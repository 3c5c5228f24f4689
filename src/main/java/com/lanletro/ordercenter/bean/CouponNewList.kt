/*
 * Pairs a total count with a mutable list of CouponNewBean rows.
 */
package com.lanletro.ordercenter.bean

data class CouponNewList(val total:Int, val rows: MutableList<CouponNewBean>)
