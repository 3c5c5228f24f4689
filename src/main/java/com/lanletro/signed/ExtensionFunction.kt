/*
 * Rounds a Double half-up to scale places and returns plain text without trailing zeros.
 */
package com.lanletro.signed

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @Description: 扩展方法
 *
 *支持四舍五入double
 */
fun Double.round(scale: Int=2): String {
    var bd: BigDecimal? = BigDecimal(toString())
    bd = bd!!.setScale(scale, RoundingMode.HALF_UP) //四舍五入
    return if (BigDecimal.ZERO.compareTo(bd) == 0) {
        "0"
    } else {
        // For example, 1.5 at scale 2 becomes 1.50 and prints as 1.5.
        bd.stripTrailingZeros().toPlainString()
    }
}
