/*
 * Holds a newer course row whose string keys are parsed with toInt to classify the course and pick
 * an id. mainId returns PK_ECSHOP_PRODUCT, or 0 when it is null. mainId2 returns the first
 * positive of the order form, student class, package and series keys.
 */
package com.lanletro.evralin.bean

data class LearnCourseBeanNew(

        val NAME: String?="",
        val TEA_NAME: String?="",
        val TEA_NAME_ID: String?="",
        val START_DATE: String?="",
        val END_DATE: String?="",
        val ALL_HOUR: String?="0",
        val USE_HOUR: String?="0",
        val STUDY_DATE: String?="",
        val PK_ORDER_FORM: Int,
        val PK_COURSE_SERIES_SCHEDULE_STUDENT: String,//系列课程
        val PK_STUDENT_CLASS: String,//普通课
        val PK_STUDENT_PRODUCT_PACKAGE: String,// 打包班
        val PK_ECSHOP_PRODUCT: Int? = null,//课程id
        var HASDATATYPE: String?="1"
) {

        /**
         * 普通课
         */
        fun isNormalCourse():Boolean {
                // toInt throws NumberFormatException for empty or non-numeric text, so these keys
                // must hold integer strings.
                return PK_STUDENT_CLASS.toInt() > 0
        }
        /**
         * 班级课
         */
        fun isClassCourse():Boolean {
                return PK_STUDENT_PRODUCT_PACKAGE.toInt() > 0
        }

        /**
         * 系列课
         */
        fun isSeriesCourse():Boolean {
                return PK_STUDENT_CLASS.toInt() == 0 &&
                        PK_COURSE_SERIES_SCHEDULE_STUDENT.toInt() > 0
        }

        fun mainId():Int {
                // A null PK_ECSHOP_PRODUCT gives 0. Any non-null Int is returned unchanged,
                // including zero or negative values.
                return if (PK_ECSHOP_PRODUCT == null || PK_ECSHOP_PRODUCT.toString() == "null" || PK_ECSHOP_PRODUCT.toString().count() == 0) {
                        0
                } else {
                        PK_ECSHOP_PRODUCT!!
                }
        }

       fun  mainId2():Int{
           // The order of the branches decides the result. PK_ORDER_FORM=0 with
           // PK_STUDENT_CLASS="12" gives 12, even if the package key is also positive.
           return  when{
                PK_ORDER_FORM>0->{
                        PK_ORDER_FORM
                }
                isNormalCourse() ->{
                                PK_STUDENT_CLASS.toInt()
                        }
                   isClassCourse() ->{
                         PK_STUDENT_PRODUCT_PACKAGE.toInt()
                   }
                PK_COURSE_SERIES_SCHEDULE_STUDENT.toInt()>0->{
                        PK_COURSE_SERIES_SCHEDULE_STUDENT.toInt()
                }
                else -> 0
        }
       }

}
