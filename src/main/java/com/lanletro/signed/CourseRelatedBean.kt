/*
 * Holds one course entry. Several fields, including isExpand, are mutable so callers can update
 * the entry in place. It also maps a status code to a display label.
 */
package com.lanletro.signed

data class CourseRelatedBean(
    val CNAME: String,
    var SKDX: String?,
    val DATE: String,
    val TIME: String,
    val TEACHER: String,
    val HK_URL: String?,
    val HK_TOKEN: String,
    val COURSEWARE_ID: String?,
    val CLIENT_TOKEN: String,
    val APID: String?,
    val STUEVALUATEDID: String?,
    val JXRZID: String,
    var PJTIME: String?,
    var HNID: String?,
    var PXSTATE: String?,
    var ZYNUM: Int,
    val QJ: String?,
    val TK: String?,
    val STU_URL: String?,
    val SDK_ID: String?,
    var isExpand: Boolean
) {
    /**
     * The parameter shadows the PXSTATE property, so the label comes from the argument, not the
     * stored field. For example, "936" yields "已学" and any unlisted code yields an empty string.
     */
    fun getTagStr(PXSTATE: String) =
        when (PXSTATE) {
            "322" -> "未学"
            "323","936" -> "已学"
            else -> ""
        }
}
