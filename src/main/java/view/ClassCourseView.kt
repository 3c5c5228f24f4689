/*
 * View callback that receives a loaded ClassCourseList.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.ClassCourseList

interface ClassCourseView : MvpView {

    fun onGetClassCourseList(classCourseList: ClassCourseList)
}
