/*
 * Read-only record of string fields plus an ordered list of ExplainContent entries. NOW_PRICE and
 * COURSEID are strings, so numeric use needs parsing.
 */
package com.lanletro.baselibrary.utils.musicUtils

data class CategoryIntroduceItemData(
    val CATEGROY_NAME: String,
    val CATEGORY_INTRODUCE:String,
    val EXPLAIN_CONTENT:List<ExplainContent>,
    val CATEGORY_TEACHER:String,
    val TEACHER_INTRODUCE:String,
    val PK_ECSHOP_PRODUCT:String,
    val NOW_PRICE:String,
    val COURSEID:String,
    val SHARE_PICTURE:String

)
