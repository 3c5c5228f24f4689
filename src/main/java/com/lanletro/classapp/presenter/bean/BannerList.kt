package com.lanletro.classapp.presenter.bean

/**
 * @des banner list bean
 */
data class BannerList(val course: List<Banner>) {}
