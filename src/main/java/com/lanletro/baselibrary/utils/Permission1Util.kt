/*
 * The runtime permission sets the app asks for: storage (media on API 33+), plus camera, plus
 * audio and notifications.
 */
package com.lanletro.baselibrary.utils

import android.Manifest
import android.os.Build

object Permission1Util {
    fun obtainStoragePermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun obtainPermissions(): Array<String> = obtainStoragePermissions() + Manifest.permission.CAMERA

    fun obtainAllPermissions(): Array<String> = obtainPermissions() + Manifest.permission.RECORD_AUDIO +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf("android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS") else arrayOf()
}
