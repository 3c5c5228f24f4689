/*
 * View contract fed by StudyAbroadVoicePresenter.getPlayLists with one page of voice course list
 * data.
 */
package com.lanletro.course.course_voice.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.CourseVoiceListData

interface StudyAbroadVoiceView : BaseView {
    //  获取页面信息，tagPosition为请求时传入的值
    fun getPageInfoSuccess(pageData: CourseVoiceListData, tagPosition: Int)
}
