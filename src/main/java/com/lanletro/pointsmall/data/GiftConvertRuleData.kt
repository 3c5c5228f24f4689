/*
 * Immutable holder of two non-null strings, compared and copied by value.
 */
package com.lanletro.pointsmall.data

data class GiftConvertRuleData(
    val DHGZ: String, //兑换规则
    val YJSM: String, //邮寄说明
)
