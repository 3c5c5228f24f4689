/*
 * Holds one coin rule: content text, name, background file and an integer TYPE.
 */
package com.lanletro.evralin.bean

data class CoinRuleBean(
    val CONTENT: String,
    val NAME: String,
    val BG_FILE: String,
    val TYPE: Int
)
