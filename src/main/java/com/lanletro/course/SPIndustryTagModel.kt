/*
 * Pairs the non-null I_B_ID string with its non-null INDUSTRY_NAME string.
 */
package com.lanletro.course

data class SPIndustryTagModel(
    val I_B_ID : String,
    val INDUSTRY_NAME : String
)
