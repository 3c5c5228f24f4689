/*
 * Holds a start date, end date and course id as nullable strings, with no parsing.
 */
package com.lanletro.signed

data class ClassLearningWeeklyBean(val startDate: String?, val endDate: String?, val courseId: String?)
