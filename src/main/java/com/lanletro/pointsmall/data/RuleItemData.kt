/*
 * Immutable record of four integers and two non-null strings.
 */
package com.lanletro.pointsmall.data

data class RuleItemData(
        val TYPEID: Int,
        val TYPYNAME: String,
        val NUMBER: Int,
        val JIFENTYPE: Int,
        val JIFENCLASSIFY: Int,
        val MAOSHU: String
)
