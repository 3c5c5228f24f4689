/*
 * Switches the activity to landscape through setScreenLandscape with orientation argument 0.
 */
package com.lanletro.classapp.presenter.ui.activity

/**
 * 横屏
 */
internal suspend fun FlutterViewActivity.setOrientationLandscape() {
    setScreenLandscape(this, 0)
}
