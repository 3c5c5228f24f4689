/*
 * Plain data holder for one course entry, with every field typed as a non-null String.
 */
package com.lanletro.boutique_class.bean

data class CourseBean(
    val COURSE_ID: String,
    val PRODUCT_NAME: String,
    val COVER_PHOTO: String,
    val SHOW_1: String,
    val SHOW_2: String,
    val NOW_PRICE: String,
    val REDU: String,
    val IF_BUY: String,
    val PT_NAME: String
)
