/*
 * Seven required, non-null gift fields; points sit in XHJIFEN rather than GiftDetailData's XHJF.
 */
package com.lanletro.pointsmall.data

data class GiftItemData(
    val GIFTID: Int,    //礼品ID
    val NAME: String,    //礼品名称
    val VALUE: Int,   //礼品人民币价值
    val TYPEID: String,    //礼品类别ID
    val XHJIFEN: Int,   //消耗积分
    val FILEID: String,    //封面URL
    val NUMBER: Int,   //礼品库数量
    )
