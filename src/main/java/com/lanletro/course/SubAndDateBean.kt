/*
 * Holds two strings; not a data class, so instances with equal fields are still unequal.
 */
package com.lanletro.course

class SubAndDateBean(val READY_SUBJECT_TYPE: String, val READY_TIME: String)
