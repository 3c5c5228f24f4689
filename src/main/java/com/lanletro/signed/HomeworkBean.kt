/*
 * Record whose fields are all nullable, with HNSTATE the only integer.
 */
package com.lanletro.signed

data class HomeworkBean(
    val CNAME: String?,
    val ZYMS: String?,
    val HNSTATE:Int?,
    val MONGOID: String?,
    val IFDB: String?,
    val HNID: String?,
    val PDATE:String?

)
