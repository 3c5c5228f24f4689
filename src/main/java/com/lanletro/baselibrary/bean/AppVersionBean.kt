/*
 * One app version record: content and version text plus two nullable strings.
 */
package com.lanletro.baselibrary.bean

data class AppVersionBean(
    val CONTENT:String,
    val VERSION:String,
    val DIC_IF_FORCE_UPDATE:String?,
    val SDK_MONGODBID:String?
)
