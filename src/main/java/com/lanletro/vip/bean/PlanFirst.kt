package com.lanletro.vip.bean

//学习计划
data class PlanFirst(
    val PHASE_NAME:String,//阶段名称
    val PLAN_DATE:String?,//日期
    val REMARK:String//备注

)
