/*
 * One selected rating sent on submit, with its category, choice and label ids.
 */
package com.lanletro.baselibrary.evaluate

data class ClassifyDataBean(
    var E_C_ID: Int,
    var E_S_ID: Int,
    var E_S_T_ID: String // 标签id字符串
)
