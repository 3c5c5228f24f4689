/*
 * Describes one scheduled course entry, pairing raw string fields with Joda-Time date and time
 * values.
 */
package com.lanletro.signed

import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * NAME, START_DATE, END_TIME and S_E_P_ID are non-null; date, timeStart and timeEnd are var, so
 * they can be reassigned after construction.
 */
data class CourseBean(val NAME: String, val START_DATE: String, val END_TIME: String, var date: LocalDate, var timeStart: LocalTime, var timeEnd: LocalTime, val STU_URL: String?, val S_E_P_ID: Int, val SEPTYPE: String?, val ZD_IF_DO: String?, val EPTYPE: String?, val CTYPE: String?, val SCDL: String?, val QJ: String?, val TK: String?,val SDK_ID:String?,val APID: String?,val CLIENT_TOKEN_PC: String?)
