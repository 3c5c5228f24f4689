/*
 * Holds one optional INSERT_STUDENT value, which defaults to null when absent.
 */
package com.lanletro.usercenter.data

data class InsertStudentBean(
    val INSERT_STUDENT: INSERTSTUDENT?=null
)
