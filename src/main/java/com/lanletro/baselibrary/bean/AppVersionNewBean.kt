/*
 * App version record with content, version, integer flags and a nullable download URL.
 */
package com.lanletro.baselibrary.bean

data class AppVersionNewBean(
    val content:String,
    val version:String,
    val if_force_update:Int?,
    val android_download_url:String?,
    val is_popup:Int,
    val terminal_type_new:Int
)
