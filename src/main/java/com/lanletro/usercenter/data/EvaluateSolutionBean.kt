package com.lanletro.usercenter.data

//详情弹框
data class EvaluateSolutionBean(
    val TEACHER_NAME: String,
    val SOLUTION: String,
    val SOLVE_DATE: String
)
