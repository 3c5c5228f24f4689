/*
 * Immutable record of four non-null strings and three integers; structural equality covers all
 * seven.
 */
package com.lanletro.pointsmall.data

data class PointRankItemData(
        val STUNAME: String,
        val POINTSUM: Int,
        val AFM_3: String,
        val STUID: Int,
        val TXID: String,
        val XYJFID: Int,
        val DIC_ROLE: String
)
