/*
 * Wraps a list of order lines, each an EnsureOrderData with prices.
 */
package com.lanletro.ordercenter.bean

data class EnsureOrderDetail(val rows: List<EnsureOrderData>)
