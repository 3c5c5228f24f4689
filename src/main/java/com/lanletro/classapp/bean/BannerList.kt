/*
 * Wraps Banner entries in a MutableList named course, so callers can edit it in place.
 */
package com.lanletro.classapp.bean

data class BannerList(
    val course: MutableList<Banner>
)
