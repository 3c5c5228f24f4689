/*
 * Value pair of a subject type id and a name, compared by both fields.
 */
package com.lanletro.course

data class SubjectData(val subjectTypeID: String, val subjectName: String)
