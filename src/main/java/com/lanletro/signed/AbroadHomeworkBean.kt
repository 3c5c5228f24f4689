/*
 * Immutable holder for seven nullable values, with only SAAFID numeric and the rest strings.
 */
package com.lanletro.signed

data class AbroadHomeworkBean(
        val TASK_LOG: String?,
        val FILE_REMARK: String?,
        val SAAFID: Int?,
        val WCTIME: String?,
        val ZYCONTENT: String?,
        val BFILEID: String?,
        val EDITOR_AFM_1: String?
)
