/*
 * Lists the two payment methods PayDialog can select.
 */
package ordercenter.dialog

/**
 * 支付方式枚举
 */

enum class PayType{
    WXPAY,
    ALIPAY
}
