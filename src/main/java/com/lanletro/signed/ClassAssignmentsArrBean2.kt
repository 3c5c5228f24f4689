/*
 * Immutable holder for three nullable string values, compared field by field.
 */
package com.lanletro.signed

data class ClassAssignmentsArrBean2(
        val BU_DATE: String?,
        val URL: String?,
        val F_MONGOID: String?
)
