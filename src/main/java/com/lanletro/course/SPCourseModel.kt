/*
 * Holds one course record in string fields where only SHOW_2 may be null.
 */
package com.lanletro.course

data class SPCourseModel(
    val COURSEID : String,
    val PRODUCT_NAME : String,
    val OLD_PRICE : String,
    val NOW_PRICE : String,
    val F_MONGOID_NEW : String,
    val SHOW_1 : String,
    val SHOW_2 : String?,
    val EP_TAB : String,
    var IF_BUY : Int,
    val SDKID : String
)
