package com.lanletro.classapp.presenter.bean

/**
 * @des splash 列表
 */
data class SplashList(
    val rows: List<SplashData>
) {}
