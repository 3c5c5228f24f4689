/*
 * Immutable record of string fields except selected, which is var so a selection can be toggled in
 * place.
 */
package com.lanletro.signed

data class CourseStageBean(
    val DIC_TYPE: String,
    val FENSHU: String,         // 分数
    val TYPE: String,
    val SPID: String,
    val TPSID: String,
    val JDMBFS: String?,
    val JJWT: String?,
    val SKPL: String?,
    val YJXHKS: String?,
    val JDCPCS: String?,
    val JYWC: String?,
    val JYTIME: String?,
    var selected: Boolean
)
