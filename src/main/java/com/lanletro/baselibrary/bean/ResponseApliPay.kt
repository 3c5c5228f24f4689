/*
 * Same envelope shape as Response, but the numeric field is named code.
 */
package com.lanletro.baselibrary.bean

data class ResponseApliPay<T>(
    val code: Int,
    val msg: String,
    val data: T
)
