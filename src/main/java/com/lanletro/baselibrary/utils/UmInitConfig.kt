/*
 * UMeng start-up: preInit at every launch; umInit once the user has agreed to the privacy terms,
 * which is remembered ("umeng"/"uminit" = "1") so later launches initialise fully.
 */
package com.lanletro.baselibrary.utils

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object UmInitConfig {
    private const val APP_KEY = "UMENG_APPKEY_PLACEHOLDER"
    private const val CHANNEL = "android"

    fun preInit(context: Context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    fun umInit(context: Context) {
        context.getSharedPreferences("umeng", Context.MODE_PRIVATE).edit().putString("uminit", "1").apply()
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
