/*
 * Holds one points record plus a derived week name.
 */
package com.lanletro.pointsmall.data

import com.lanletro.pointsmall.utils.DateUtils

data class WeekSignItemData(
    val STUJFID: Int,
    val STUID: Int,
    val STUNAME: String,
    val ADDNUM: Int,
    val ADDTYPE: String,
    val TYPEID: Int,
    val CREATDATE: String,
    val ADDPAGE: Int
) {
    /**
     * Recomputed on every read with a new DateUtils; a null result throws.
     */
    val weekName: String
        get() = DateUtils().getWeekOfDate(CREATDATE)!!
}
