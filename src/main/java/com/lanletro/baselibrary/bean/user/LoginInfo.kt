/*
 * Holds one user's login details as flat immutable values, with the optional ones typed as
 * nullable.
 */
package com.lanletro.baselibrary.bean.user

/**
 * Both sessionID and sessionId exist as nullable strings; IF_BINDING and isTeacher default to 0,
 * CID defaults to an empty string, and teacherNumber is untyped with a default of 0.
 */
data class LoginInfo(
    val LOGIN_USER_PRO_INFO: String,
    val USERID: String,
    val USER_PHONE: String,
    val login_starTime: String,
    val sessionID: String?,
    val sessionId: String?,
    val DIC_GENDER: String,
    val STU_ACTUAL_NAME: String?,
    val STU_HEAD: String,
    val STU_LOGIN_NAME: String,
    val USERNAME: String,
    val IF_BINDING: Int? = 0,
    val patriarchId: Int?,
    val patriarchPhone: String,
    val patriarchHead: String,
    val patriarchName: String,
    val IF_VIP: String?,
    val VirtualAccountId: String,
    val login_proId: String,
    val isTeacher: Int? = 0,
    val teacherNumber: Any? = 0,//老师的编号
    val CID: String? = ""
)
