/*
 * Switches the activity to landscape through setScreenLandscape with orientation argument 1.
 */
package com.lanletro.classapp.presenter.ui.activity

/**
 * 横屏，方向参数为 1
 */
internal suspend fun FlutterViewActivity.setOrientationReverse() {
    setScreenLandscape(this, 1)
}
