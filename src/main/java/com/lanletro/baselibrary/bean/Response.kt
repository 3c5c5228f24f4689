/*
 * Generic envelope pairing a status code and message with a typed data payload.
 */
package com.lanletro.baselibrary.bean

data class Response<T>(
    val status: Int,
    val msg: String,
    val data: T
)
