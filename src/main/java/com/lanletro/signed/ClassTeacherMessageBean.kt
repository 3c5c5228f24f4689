/*
 * Carries one class-teacher message record, with all four fields as nullable strings.
 */
package com.lanletro.signed

data class ClassTeacherMessageBean(val STUBX: String?, val DIC_KTSTUBX: String?, val CONTENT: String?, val KSSCORE: String?)
