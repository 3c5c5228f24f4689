/*
 * Holds a total count with LivePlatformBean rows; total is stored separately, not derived from
 * rows.size.
 */
package com.lanletro.classapp.presenter.bean

data class CheckLivePlatform(
    val total: Int,
    val rows: List<LivePlatformBean>
) {}
