/*
 * Holds the score payload getScore returns, nested under initUpdateData.
 */
package com.lanletro.vip.bean

data class ExamData(
    val initUpdateData: ExamBean,
) {
    data class ExamBean(val MK_SCORE: String, val SCORE: String)
}
