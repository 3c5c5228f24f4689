/*
 * Pairs a list of CoinDetailBean rows with a separate total count.
 */
package com.lanletro.evralin.bean

data class CoinDetailList(
    val rows: List<CoinDetailBean>,
    val total: Int
)
