/*
 * Immutable task record; all six fields are required and non-null.
 */
package com.lanletro.pointsmall.data

data class HomeNewTaskItemData(
    val NUMBER: Int,    //数量
    val TYPYNAME: String,
    val PICTURE: String,
    val JUMP_ADDRESS: String,
    val STATUS: Int,
    val SHARE_IMG:String //分享图链接
)
