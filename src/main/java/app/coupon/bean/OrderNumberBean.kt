/*
 * Holds four nullable values: two strings and two Double amounts.
 */
package app.coupon.bean

data class OrderNumberBean(
    val AFM_1: String?,
    val CREATE_DATE: String?,
    val FINAL_MONEY: Double?,
    val SOURCE_PRICE: Double?
)
