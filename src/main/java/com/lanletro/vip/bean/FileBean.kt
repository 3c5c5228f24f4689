/*
 * Links a stored file's id to its daily homework and name.
 */
package com.lanletro.vip.bean

data class FileBean(
    val mongdbId: String,//mongdb数据库中文件的id
    val fileId: String,//每日作业id
    val fileName: String,
)
