/*
 * Callbacks for the voice text screen: recommended items, the detail of one list item, and the
 * result of a thumbs-up request. A presenter sends each one on success.
 */
package com.lanletro.course.course_voice.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData
import com.lanletro.course.CourseVoiceListDetailListData
import com.lanletro.course.CourseVoiceThumbResultData

interface StudyAbroadVoicePlayingTextView : BaseView {
    //  获取推荐数据
    fun getRecommendDataSuccess(recommendData: List<RecommendItemData>)
    //  获取列表项
    fun getStudyAbroadVoiceListDetailSuccess(detailData: CourseVoiceListDetailListData)
    //  获取点赞结果
    fun getThumbsResult(thumbsResult: CourseVoiceThumbResultData)
}
