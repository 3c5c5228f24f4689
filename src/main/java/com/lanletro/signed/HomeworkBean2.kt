/*
 * Record of two nullable strings, TITLE and ZD_IF_DO.
 */
package com.lanletro.signed

data class HomeworkBean2(
    val TITLE:String?,
    val ZD_IF_DO:String?
)
