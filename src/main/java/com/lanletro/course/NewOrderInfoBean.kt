/*
 * Plain holder pairing the ECSHOP_ORDER_NUM string with the numeric S_O_ID.
 */
package com.lanletro.course

data class NewOrderInfoBean(
    val ECSHOP_ORDER_NUM: String,
    val S_O_ID: Int
)
