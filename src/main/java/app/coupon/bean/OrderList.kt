/*
 * Pairs a total count with a list of order rows.
 */
package app.coupon.bean

data class OrderList(
    val total: Int, val rows: List<OrderBean>
)
