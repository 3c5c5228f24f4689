/*
 * Wraps a list of CoinRuleBean rows; unlike the other lists it carries no total count.
 */
package com.lanletro.evralin.bean

data class CoinRuleList(
    val rows: List<CoinRuleBean>
)
