/*
 * Holds one message entry; name is required, other texts may be null.
 */
package com.lanletro.campaign

data class PersonalSubData(
    val NOTICE_NAME : String,
    var ifSee  : Int,
    val SEND_DATE : String?,
    val NOTICE_CONTENT : String?,
    val NOTICE_TITLE : String?
)
