package com.lanletro.pointsmall.data

/**
 *礼品列表-分类tab
 * */
data class GiftCategoryTabItemData(
    val GCNAME: String,  //名字
    val FILEID: String,  //图片
    val GIFTID: Int,       //编号
)
