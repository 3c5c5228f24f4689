/*
 * Tells whether the device has a connected network.
 */
package com.lanletro.baselibrary.receiver

import android.content.Context
import android.net.ConnectivityManager

object NetStateUtil {
    fun hasNetConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
