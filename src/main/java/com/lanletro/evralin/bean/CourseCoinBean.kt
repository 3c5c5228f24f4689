/*
 * Holds one course coin record with the fields AFM_1, AFM_2 and AFM_3.
 */
package com.lanletro.evralin.bean

data class CourseCoinBean(
    val AFM_1: String,
    val AFM_2: Int,
    val AFM_3: Int
)
