/*
 * A holder for six nullable string fields, compared by value, not identity.
 */
package com.lanletro.signed

data class ClassHomeworkBean(
    val NAME: String?,
    val HNSTATE: String?,
    val ZYMS: String?,
    val CHID: String?,
    val CSHID: String?, val PDATE: String?
)
