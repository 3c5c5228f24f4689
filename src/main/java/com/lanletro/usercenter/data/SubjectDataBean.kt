/*
 * Combines userExamSubjects entries with the examSubjectType list; both element types carry a
 * subjectTypeID.
 */
package com.lanletro.usercenter.data

data class SubjectDataBean(
    val userExamSubjects: List<UserExamSubjectsBean>,
    val examSubjectType: List<SubjectData>
)
