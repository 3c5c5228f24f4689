package com.lanletro.signed

/**
 * 查询已购商品类型
 */
data class ProductTypeBean(
    val NAME: String,
    val SPID: String,
    val SHOUR: Double,
    val USEHOURE: Double

)
