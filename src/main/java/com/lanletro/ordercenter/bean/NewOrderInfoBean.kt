/*
 * Pairs an order number string with an integer id, both non-null.
 */
package com.lanletro.ordercenter.bean

data class NewOrderInfoBean(val ECSHOP_ORDER_NUM: String,
                            val S_O_ID: Int)
