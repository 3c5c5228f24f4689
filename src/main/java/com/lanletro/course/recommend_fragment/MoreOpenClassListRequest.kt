/*
 * Requests one page of the open-class list for the current user, ten items per page.
 */
package com.lanletro.course.recommend_fragment

import android.util.ArrayMap

import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService

internal class MoreOpenClassListRequest(private val page: Int) {
    suspend fun load() = CourseService.getInstance().getOpenClassList(ArrayMap<String, Any>().apply {
        this["userId"] = UserConfig.getInstance().userId
        // The productTypeId value comes from spUtil's COUNTRY_ID entry and is read again on every
        // load call.
        this["productTypeId"] = spUtil().getString("COUNTRY_ID")
        this["page"] = page
        this["limit"] = 10
    })
}
