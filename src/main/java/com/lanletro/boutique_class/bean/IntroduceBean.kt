/*
 * Holds one course's introduction as immutable values; even prices and BUY_NUMBER are strings, and
 * only the two hour totals are integers.
 */
package com.lanletro.boutique_class.bean

/**
 * Only OUT_NAME is nullable.
 */
data class IntroduceBean(
        val COURSEID: String,
        val PRODUCT_TYPE: String,
        val TEACHER_ID: String,
        val introduce: String,
        val courseImg: String,
        val PRODUCT_NAME:String,
        val OLD_PRICE: String,
        val NOW_PRICE: String,
        val SHOW_1: String,
        val SHOW_2: String,
        val IF_BUY: String,
        val OUT_NAME: String?,
        val USER_PHOTO: String,
        val SHARE_PICTURE: String,
        val BUY_NUMBER: String,//购买人数
        val countHour: Int,
        val learnHour: Int
        )
