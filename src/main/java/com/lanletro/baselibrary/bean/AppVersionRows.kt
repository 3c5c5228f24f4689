/*
 * Holds a list of AppVersionBean records as rows.
 */
package com.lanletro.baselibrary.bean

data class AppVersionRows(
    val rows:List<AppVersionBean>
)
