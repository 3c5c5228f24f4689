package com.lanletro.usercenter.data

//添加学员
data class INSERTSTUDENT(
    val PK_STU_ID: Int,
    val STU_NAME: String,
    val STU_PHONE: String?
)
