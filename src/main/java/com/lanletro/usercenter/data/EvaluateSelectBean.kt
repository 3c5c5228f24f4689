package com.lanletro.usercenter.data

//详情
data class EvaluateSelectBean(
    val STU_NAME: String,
    val SCORE: String? = null,
    val TAG: String? = null,
    val SUGGEST: String? = "",
    val CREATE_DATE: String
)
