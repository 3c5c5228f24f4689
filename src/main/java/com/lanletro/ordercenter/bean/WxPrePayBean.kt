package com.lanletro.ordercenter.bean

/**
 * Prepay parameters for a WeChat payment request.
 */
data class WxPrePayBean(
        val appid: String,
        val noncestr: String,
        val packageValue: String,
        val partnerid: String,
        val prepayid: String,
        val sign: String,
        val timestamp: String
)
