/*
 * Immutable gift record; all five fields are required and none is nullable.
 */
package com.lanletro.pointsmall.data

data class GiftDetailData(
    val GIFTID: Int,    //礼品ID
    val GIFTNAME: String,   //礼品名称
    val JIESHAO: String,    //简介
    val NUMBER: Int,    //礼品库数量
    val XHJF: Int   //消耗积分    兑换礼品所需积分
)
