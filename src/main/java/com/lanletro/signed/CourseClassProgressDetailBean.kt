/*
 * Holds one course-class progress entry, with every field as a nullable string.
 */
package com.lanletro.signed

data class CourseClassProgressDetailBean(val JHDATE: String?, val CONTENT: String?, val HNID: String?, val HNSTATE: String?)
