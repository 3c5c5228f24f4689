package com.lanletro.classapp.bean

/**
 * Two separate banner lists, each holding its own course entries.
 */
data class MultiBannerTest(
    val banner1: BannerList,
    val banner2: BannerList
)
