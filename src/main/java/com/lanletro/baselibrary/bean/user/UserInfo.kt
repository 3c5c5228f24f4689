/*
 * Holds one student user record: gender, ID, avatar, login name, names and phone number.
 */
package com.lanletro.baselibrary.bean.user

data class UserInfo(
    val DIC_GENDER: String,//性别
    val USERID: String,//学生ID
    val STU_ACTUAL_NAME: String?,
    val STU_HEAD: String,//学生头像
    val STU_LOGIN_NAME: String,
    val STU_NAME: String,//学生名
    val STU_TEL: String//学生手机号

)
