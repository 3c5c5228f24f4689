/*
 * Callbacks through which the main screen's presenter hands back each request's result: page list
 * and title data, a log call, the last-study record, today's task list, and share-image loading
 * with a separate error path.
 */
package com.lanletro.classapp.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.utils.musicUtils.AppShareImage
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.lanletro.baselibrary.widgets.learning_calendar.CalendarTaskList
import com.lanletro.course.CourseList
import com.lanletro.course.CourseVoiceListData

//主页面
interface MainView : BaseView {

    fun getPageInfoSuccess(pageData: CourseVoiceListData)
    fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData)

    /**
     * The result arrives untyped as Any, so the implementer must cast it.
     */
    fun getLogSuccess(status: Any)
    fun getLastStudySuccess(result: LastStudyData)
    fun onGetTodayTaskList(taskList: CalendarTaskList)


    //获取分享图片
    fun getBgImageSuccess(imageData: CourseList<AppShareImage>)
    fun getBgImageError(errMsg: String)

}
