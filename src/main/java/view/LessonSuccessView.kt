/*
 * View callback that receives a CourseTaskList through onGetLessonSuccess.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.CourseTaskList

interface LessonSuccessView : MvpView {

    fun onGetLessonSuccess(courseTaskList: CourseTaskList)
}
