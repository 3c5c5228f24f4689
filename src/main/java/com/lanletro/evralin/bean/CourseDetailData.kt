/*
 * Holds course detail fields, most of them nullable. isQualityStyle treats an empty AFM_18 like
 * null but accepts any non-null AFM_19, so AFM_18 = "" gives false, while AFM_19 = 0 can still
 * give true.
 */
package com.lanletro.evralin.bean

data class CourseDetailData(
        val COURSE_TITLE: String,
        val COURSE_TIME:String?,
        val AFM_18:String?,
        val AFM_19:Int?,
        val AFM_20:Int?,
        val TEA_NAME:String?,  // 老师名字
        val TEA_NAME_ID:String?, // 老师id
        val TEACHER_HEAD:String?,
        val WX_ACCOUNT:String?,
        val WX_URL:String?,
        val CM_ID_ATM_1_0_17401:Int?
) {

    /**
     * true -> AFM_18 不为空且 AFM_19 不为 null
     * */
    val isQualityStyle get() = AFM_18.isNullOrEmpty().not() && AFM_19 != null

}
