/*
 * Describes one tab by id, name and type, with an optional button list that defaults to null.
 */
package com.lanletro.course

import com.lanletro.baselibrary.bean.BUTTONARRAYBean

data class YearBillBean(
    val T_C_ID: String,
    val TAB_NAME: String,
    val TAB_TYPE: String,
    val BUTTON_ARRAY: MutableList<BUTTONARRAYBean>? = null
)
