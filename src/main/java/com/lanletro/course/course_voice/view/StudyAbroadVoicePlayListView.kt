/*
 * View contract for a voice play list screen that receives one loaded page of course data.
 */
package com.lanletro.course.course_voice.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.CourseVoiceListData

interface StudyAbroadVoicePlayListView : BaseView {
    //  获取页面信息
    fun getPageInfoSuccess(pageData: CourseVoiceListData)
}
