/*
 * Keeps screens at the device's stock density, whatever display size the user chose.
 */
package com.lanletro.baselibrary.utils

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

object DisplayUtil {
    fun setDefaultDisplay(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val resources = activity.resources
            val configuration = resources.configuration
            configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
