package com.lanletro.pointsmall.data

/**
 *物流信息
 * */
data class ExpressItemData(
    val TIME: String,
    val MONTH: String,
    val HOUR: String,
    val STATE: String,
    val EXPRESSID: Int,
)
