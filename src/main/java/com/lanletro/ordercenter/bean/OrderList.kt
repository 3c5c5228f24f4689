/*
 * Pairs an integer total with a mutable list of OrderBean rows.
 */
package com.lanletro.ordercenter.bean

data class OrderList(
    val total: Int,
    val rows: MutableList<OrderBean>
)
