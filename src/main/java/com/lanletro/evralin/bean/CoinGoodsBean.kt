/*
 * Holds one coin goods entry: name, background file, and the counts NUM and NOW_NUM.
 */
package com.lanletro.evralin.bean

data class CoinGoodsBean(
    val NAME: String,
    val BG_FILE: String,
    val NUM: Int,
    val NOW_NUM: Int
)
