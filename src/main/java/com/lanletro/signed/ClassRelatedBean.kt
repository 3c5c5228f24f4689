/*
 * Carries one entry's strings plus three mutable vars, which still count in equals and hashCode.
 * getTagStr turns a state code into a display label.
 */
package com.lanletro.signed

data class ClassRelatedBean(
    val NAME: String,
    val COURSE: String?,
    val CDATE: String?,
    val CTIME: String?,
    val KQSTATE: String?,
    val HK_URL: String?,
    val HK_TOKEN: String?,
    val STU_URL: String?,
    val CLIENT_TOKEN: String?,
    val CSID: String?,
    val COURSEWARE_ID: String?,
    val PJTIME: String?,
    val CZYID: String?,
    val CSJID: String?,
    val SDK_ID: String?,
    var STUEVALUATEDID: String?,
    val CTLGID: String?,
    var isExpand: Boolean,
    var showPJ: Int
) {
    //922 ：已学；923：未学
    fun getTagStr(KQSTATE: String?): String {
        // Matches exactly: "923" gives 未学, "922" or "2343" gives 已学, and null or any other code
        // gives "". The parameter shadows the property, so the label comes from the argument.
        return when (KQSTATE) {
            "923" -> {
                "未学"
            }
            "922", "2343" -> {
                "已学"
            }
            else -> {
                ""
            }
        }
    }

}
