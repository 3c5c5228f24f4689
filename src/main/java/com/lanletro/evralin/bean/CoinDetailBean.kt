/*
 * Holds one coin detail record: a name, the string AFM_5 and the integer AFM_3.
 */
package com.lanletro.evralin.bean

data class CoinDetailBean(
    val NAME: String,
    val AFM_5: String,
    val AFM_3: Int
)
