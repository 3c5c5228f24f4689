/*
 * Coupon states that each carry an integer code.
 */
package com.lanletro.ordercenter.bean

enum class CouponStatus(private val value: Int) {
    ALL(0), UNUSED(1), USED(2), USELESS(3);

    fun value(): Int {
        return value
    }

    companion object {
        /**
         * This lookup does not invert the codes: 0 and unknown values such as 7 both map to
         * USELESS, never to ALL.
         */
        fun valueOf(value: Int): CouponStatus {
            return when (value) {
                1 -> UNUSED
                2 -> USED
                else -> USELESS
            }
        }
    }
}
