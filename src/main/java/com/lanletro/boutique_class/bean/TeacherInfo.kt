package com.lanletro.boutique_class.bean

/**
 * @param ID 老师ID
 * @param NAME 老师昵称
 * @param PROFILE 老师简介
 * @param TAG 老师擅长领域
 */
data class TeacherInfo(
    val ID: String,
    val NAME: String,
    val PROFILE: String?,
    val OUT_NAME: String? = "",
    val HEAD_PORTRAIT: String? = "",
    val PRIVATE_WECHAT_QRCODE: String? = "",
    val USER_PHONE: String? = "",
    val TAG: List<String>? = null
)
