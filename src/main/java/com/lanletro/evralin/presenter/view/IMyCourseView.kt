/*
 * Receives the user's course list through two separate callbacks that carry the same list type.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.LearnCourseList

interface IMyCourseView : BaseView {
    fun onGetMyCourseList(learnCourseList: LearnCourseList)
    fun getMyCourseListsNewSuccess(learnCourseList: LearnCourseList)
}
