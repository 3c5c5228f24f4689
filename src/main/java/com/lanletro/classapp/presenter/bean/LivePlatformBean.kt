/*
 * Immutable record of LMF_ID, LMF_PAGEID and three Int OPEN_ values, compared by value.
 */
package com.lanletro.classapp.presenter.bean

data class LivePlatformBean(
    val LMF_ID: Int,
    val LMF_PAGEID: String,
    val OPEN_EXAM: Int,
    val OPEN_PRACTICE: Int,
    val OPEN_STUDY: Int
)
