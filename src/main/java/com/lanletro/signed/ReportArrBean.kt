/*
 * Carries one score report entry, in which every field is a nullable string.
 */
package com.lanletro.signed

data class ReportArrBean(
    val SRP_DATE: String?,
    val TEST_SCORE: String?,
    val SCOR_REPORT: String?,
    val ANALYSIS_REPORT: String?
)
