/*
 * Wraps a status, the latest version record, a switch flag and a nullable bill that defaults to
 * empty.
 */
package com.lanletro.baselibrary.bean

data class AppVersionParent(
    val status:Int,
    val appLastVersion:AppVersionNewBean,
    val `switch`:Boolean,
    val bill:String?=""
)
