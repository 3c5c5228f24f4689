package com.lanletro.evralin.bean

/**
 * Holds one class-course row; mainId picks which id to use.
 */
data class ClassCourseBean(
    val AFM_12: String? = "",
    val AFM_13: String? = "",
    val NAME: String? = "",
    val PROGRESS: Int,
    val PROGRESS_NOW: Int,
    val TEA_NAME: String?,
    val TEA_NAME_ID: String? = "",
    val T_17412_0 : Int = 0,
    val LMF_ID: Int = 0
) {
    /**
     * Prefers T_17412_0, then LMF_ID, and otherwise returns 0. For example, T_17412_0=0 and
     * LMF_ID=35 give 35.
     */
    fun mainId() : Int {
        return if (T_17412_0 > 0) {
            T_17412_0
        } else if (LMF_ID > 0) {
            LMF_ID
        } else {
            0
        }
    }
}
