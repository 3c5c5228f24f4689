/*
 * Immutable pair of an Int GIFTID and a String FILEID, compared by value.
 */
package com.lanletro.pointsmall.data

data class GiftDetailImgData(
    val GIFTID: Int,    //礼品ID
    val FILEID: String,   //图片ID
)
