/*
 * Lists the two payment methods that PayDialog can handle.
 */
package com.lanletro.ordercenter.widget

enum class Payment {
    /**
     * 微信
     */
    WXPAY,

    /**
     * 支付宝
     */
    ALIPAY
}
