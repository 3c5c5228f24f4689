/*
 * Holds one checked coupon row. Its methods read the two flag strings and SPID.
 */
package com.lanletro.ordercenter.bean

data class CheckCouponBean(
        val DIC_G_IF_REPEAT_USE: String?,

        val DIC_G_IF_USE_STU: String?,
        val SPID: Int? = 0,
        val YH_MONEY: Float = 0.0f,
        val YH_NUM: String
) {

        fun canRepeatUse(): Boolean {
                // Any value other than "否", including null, counts as repeatable.
                return "否" != DIC_G_IF_REPEAT_USE
        }

        fun hasUsed(): Boolean {
                return "是" == DIC_G_IF_USE_STU
        }

        val isUnlimit: Boolean get() {
                // A null, zero or negative SPID all mean unlimited.
                return SPID == null || SPID <= 0
        }
}
