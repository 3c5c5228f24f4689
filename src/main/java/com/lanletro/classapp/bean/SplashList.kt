/*
 * Wraps splash entries under rows as a read-only List of SplashData.
 */
package com.lanletro.classapp.bean

data class SplashList(
    val rows: List<SplashData>
)
