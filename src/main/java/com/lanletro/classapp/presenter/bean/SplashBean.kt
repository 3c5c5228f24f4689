package com.lanletro.classapp.presenter.bean

/**
 * @des  闪屏
 */

data class SplashBean(val IMAGE_URL : String?,val PRIVACYPOLICY:List<PricacypolicyBean>? = null)
