/*
 * Holds one mock-exam row with two mutable UI flags, and derives whether the row shows its
 * right-side icon.
 */
package com.lanletro.signed

data class MockExaminationBean(
    val NAME: String,  //考试名称
    val ZTSTATE: Int?,  //考试状态
    val PRODUCT_ID: String?,
    val EPTYPE: Int?,  //知天状态
    val IFJXZD: String?,  //针对性反馈
    val JDCPID: String?,
    var isExpand: Boolean,  //item 是否展开
    var isVisible: Boolean = true   //item 是否可见
) {
    /**
     * Recomputed on every read: true when ZTSTATE is 3, EPTYPE is 14 or IFJXZD is non-empty, and
     * also JDCPID is null or empty and PRODUCT_ID is neither "3" nor "7". For example, EPTYPE 14
     * with JDCPID null and PRODUCT_ID "5" gives true, but PRODUCT_ID "7" gives false.
     */
    val visibleRightIcon: Boolean
        get() {
            val examTaken =
                if (ZTSTATE != null && ZTSTATE == 3) {
                    true
                } else {
                    if (EPTYPE != null && EPTYPE == 14) {
                        true
                    } else {
                        !IFJXZD.isNullOrEmpty() //有
                    }
                }
            val noStageReport = JDCPID.isNullOrEmpty()
            val hasProductReport = PRODUCT_ID == "3" || PRODUCT_ID == "7"

            return examTaken && noStageReport && !hasProductReport
        }
}
