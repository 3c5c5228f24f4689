/*
 * Wraps one OrderNumberBean in a non-null initUpdateData property.
 */
package app.coupon.bean

data class OrderNumberData(
    val initUpdateData: OrderNumberBean
)
