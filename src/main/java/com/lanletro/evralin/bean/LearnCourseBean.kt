/*
 * Holds one learning-center course row. It derives a single id from the first course-type field
 * that is positive, checking them in a fixed order: normal, class, series, then T_18531_0.
 */
package com.lanletro.evralin.bean

data class LearnCourseBean(

        val AFM_2: String?="",
        val AFM_3: String?="",
        val NAME: String?="",
        val PROGRESS: Int,
        val PROGRESS_NOW: Double,
        val TEA_NAME: String?,
        val TEA_NAME_ID: String?="",
        val BTN_48751: Int=0, //普通课程
        val BTN_48753: Int=0, //班级课程
        val BTN_50697: Int=0, //系列课程
        val T_18531_0: Int=0



) {
        /**
         * 普通课
         */
        private fun isNormalCourse():Boolean {
                return BTN_48751 > 0
        }
        /**
         * 班级课
         */
        private fun isClassCourse():Boolean {
                return BTN_48753 > 0
        }

        /**
         * 系列课
         */
        private fun isSeriesCourse():Boolean {
                return BTN_48751 == 0 &&
                        BTN_50697 > 0
        }

        fun mainId():Int{
                // when(true) tries the branches from top to bottom. With BTN_48751=0, BTN_48753=7
                // and BTN_50697=3, the result is 7. If every field is zero or negative, the result
                // is 0.
                return  when (true) {
                        isNormalCourse() -> BTN_48751
                        isClassCourse() -> BTN_48753
                        isSeriesCourse() ->BTN_50697
                        T_18531_0>0 -> T_18531_0
                        else -> 0
                }
        }
}
