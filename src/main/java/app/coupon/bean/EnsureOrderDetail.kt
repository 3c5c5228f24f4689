/*
 * Wraps one EnsureOrderData under the initUpdateData field.
 */
package app.coupon.bean

data class EnsureOrderDetail(val initUpdateData: EnsureOrderData)
