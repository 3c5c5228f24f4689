/*
 * Immutable holder for three nullable string values, compared field by field.
 */
package com.lanletro.signed

data class ClassAssignmentsArrBean(
        val WORK_STATE: String?,
        val PLAN_FINISH_DATE: String?,
        val ASSIGNHOMEWORK: String?
)
