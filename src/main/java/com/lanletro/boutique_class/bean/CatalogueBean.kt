package com.lanletro.boutique_class.bean

//课程目录
data class CatalogueBean(
    val ID: Int,
    val TITLE: String,
    val ARR: List<ItemData>,
    val SHARE_PICTURE: String,
    val USE_TIME: Int
)
