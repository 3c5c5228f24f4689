/*
 * Pairs two banner lists, where BannerList resolves to the imported presenter.bean type.
 */
package com.lanletro.classapp.bean

import com.lanletro.classapp.presenter.bean.BannerList

data class MultiBannerTest(
    val banner1: BannerList,
    val banner2: BannerList
)
