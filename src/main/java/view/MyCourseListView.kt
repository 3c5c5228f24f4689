/*
 * View callback that receives a loaded LearnCourseList.
 */
package view

import app.base.ui.MvpView
import com.lanletro.evralin.bean.LearnCourseList

interface MyCourseListView : MvpView {

    fun onGetMyCourseList(learnCourseList: LearnCourseList)
}
