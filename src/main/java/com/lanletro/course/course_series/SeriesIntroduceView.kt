/*
 * Callbacks through which the presenter reports the introduction rows or a failure message to the
 * fragment.
 */
package com.lanletro.course.course_series

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.BannerItem

interface SeriesIntroduceView : BaseView {

    /**
     * 获取系列课程介绍成功
     */
    fun getIntroduceResult(introduceList: List<BannerItem>)

    /**
     * 获取系列课程介绍失败
     */
    fun getIntroduceError(errMsg: String)
}
