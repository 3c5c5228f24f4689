/*
 * Pairs a list of CoinGoodsBean rows with a separate total count.
 */
package com.lanletro.evralin.bean

data class CoinGoodsList(
    val rows: List<CoinGoodsBean>,
    val total: Int
)
