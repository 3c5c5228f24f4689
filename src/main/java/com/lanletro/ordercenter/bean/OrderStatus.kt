/*
 * Integer order status codes, with ALL as zero and the stages numbered one through five.
 */
package com.lanletro.ordercenter.bean

object OrderStatus {
    const val ALL = 0
    const val CREATED = 1
    const val PAID = 2
    const val REFUNDING = 3
    const val REFUNDED = 4
    const val FINISHED = 5
}
