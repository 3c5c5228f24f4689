/*
 * Wraps the integer state that addSubjectsNew returns when subjects are added.
 */
package com.lanletro.usercenter.data

data class AddSubjectBean(
    val state: Int
)
