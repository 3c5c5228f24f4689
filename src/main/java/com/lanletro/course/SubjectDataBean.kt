/*
 * Groups a list of UserExamSubjectsBean with a list of SubjectData into one immutable value.
 */
package com.lanletro.course

data class SubjectDataBean(
    val userExamSubjects: List<UserExamSubjectsBean>,
    val examSubjectType: List<SubjectData>
)
