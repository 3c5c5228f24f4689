/*
 * One exam subject row for a student, with its ids, exam time, subject type id and name.
 */
package com.lanletro.usercenter.data

data class UserExamSubjectsBean(
    val id: String,
    val studentID: String,
    val examTime: String,
    val subjectTypeID: String,
    val subjectName: String
)
