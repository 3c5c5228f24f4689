/*
 * Immutable data class holding a share's file, background, title, course id and integer category;
 * equality compares all five fields.
 */
package com.lanletro.baselibrary.utils

data class ShareBean(
    val fileUrl: String,
    val bgFile: String,
    val title: String,
    val courseId: String,
    val category: Int
)
