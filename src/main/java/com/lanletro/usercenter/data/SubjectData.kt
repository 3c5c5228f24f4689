/*
 * Pairs a subject type id with its subject name.
 */
package com.lanletro.usercenter.data

data class SubjectData(
    val subjectTypeID: String,
    val subjectName: String
)
