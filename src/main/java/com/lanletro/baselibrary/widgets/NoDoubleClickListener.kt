/*
 * Filters taps so that onNoDoubleClick runs at most once per second, measured from the last
 * accepted tap.
 */
package com.lanletro.baselibrary.widgets

import android.view.View
import java.util.Calendar

abstract class NoDoubleClickListener : View.OnClickListener {

    private var lastClickTime: Long = 0

    private val MIN_CLICK_DELAY_TIME = 1000// 两次点击间隔不能少于1000ms

    override fun onClick(v: View) {

        val currentTime = Calendar.getInstance().timeInMillis

        // Rejected taps do not update lastClickTime, and the first tap always passes because
        // lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {

            lastClickTime = currentTime

            onNoDoubleClick(v)

        }

    }

    abstract fun onNoDoubleClick(v: View)

}
