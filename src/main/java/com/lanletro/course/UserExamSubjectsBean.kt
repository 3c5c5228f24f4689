/*
 * Holds one exam subject record for a student, including its exam time and subject type.
 */
package com.lanletro.course

data class UserExamSubjectsBean(
    val id: String,
    val studentID: String,
    val examTime: String,
    val subjectTypeID: String,
    val subjectName: String
)
