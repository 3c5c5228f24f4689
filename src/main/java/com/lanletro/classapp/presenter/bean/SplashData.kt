/*
 * One row of SplashList; only IMAGE_URL may be null, DIC_IS_SHOW and IMAGEID are required.
 */
package com.lanletro.classapp.presenter.bean

data class SplashData(
    val DIC_IS_SHOW: String,
    val IMAGEID: Int,
    val IMAGE_URL: String?
) {
}
