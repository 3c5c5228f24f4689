package com.lanletro.pointsmall.data

/**
 *物流单号
 * */
data class ExpressNoData(
    val msg: String,  //返回信息
    val no: String,  //物流单号
    val code: Int,  //返回码
    val statues: String,//状态
)
