/*
 * Success callbacks for the voice playing screen: the category title, a page of list data,
 * recommended items and one item's detail. The same payload types appear separately in the
 * introduce and text view contracts.
 */
package com.lanletro.course.course_voice.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.CourseVoiceListDetailListData

interface StudyAbroadVoicePlayingView : BaseView {
    //  获取页面标题
    fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData)
    //  获取页面信息
    fun getPageInfoSuccess(pageData: CourseVoiceListData)
    //  获取推荐数据
    fun getRecommendDataSuccess(recommendData: List<RecommendItemData>)
    //  获取列表项
    fun getStudyAbroadVoiceListDetailSuccess(detailData: CourseVoiceListDetailListData)
}
