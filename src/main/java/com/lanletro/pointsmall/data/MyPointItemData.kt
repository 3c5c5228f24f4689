/*
 * Immutable points entry with seven required fields; CREATDATE is kept as an unparsed String.
 */
package com.lanletro.pointsmall.data

data class MyPointItemData(
    val STUJFID: Int,   //积分ID
    val STUID: Int,     //学员ID
    val STUNAME: String,    //学员姓名
    val ADDNUM: Int,    //积分
    val ADDTYPE:String,   //加分方式
    val TYPEID:Int,     //加分方式类型
    val CREATDATE: String     //日期
)
