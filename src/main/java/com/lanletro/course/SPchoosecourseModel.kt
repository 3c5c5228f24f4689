/*
 * Pairs an S_C_C_ID and SCC_NAME with their list of SPCourseModel entries.
 */
package com.lanletro.course

data class SPchoosecourseModel(val S_C_C_ID: String, val SCC_NAME: String, val datas: MutableList<SPCourseModel>)
