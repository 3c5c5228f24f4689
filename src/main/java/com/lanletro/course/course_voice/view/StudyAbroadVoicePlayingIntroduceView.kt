/*
 * Callbacks a presenter uses to send results to the voice introduction screen: its title,
 * recommendations and page data, plus the order steps. The order id and order info callbacks carry
 * a course id and an isFree flag with the result. Order info accepts a null course id.
 */
package com.lanletro.course.course_voice.view

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.NewOrderInfoBean

interface StudyAbroadVoicePlayingIntroduceView : BaseView {
    //  获取页面标题
    fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData)
    //  获取推荐数据
    fun getRecommendDataSuccess(recommendData: List<RecommendItemData>)
    //  获取页面信息
    fun getPageInfoSuccess(pageData: CourseVoiceListData)
    //  获取newOrderId成功标志
    fun getNewOrderIdSuccess(map: ArrayMap<String, Any>, courseId: String, isFree: Boolean)
    //  获取newOrderId错误
    fun getNewOrderIdError(errMsg: String?)
    //  获取newOrderId Info成功标志
    fun getNewOrderInfoSuccess(list: List<NewOrderInfoBean>, courseId: String, isFree: Boolean)
}
