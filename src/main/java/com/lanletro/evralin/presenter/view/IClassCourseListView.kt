/*
 * Contract for a view that receives a class's course list once it is loaded.
 */
package com.lanletro.evralin.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.evralin.bean.ClassCourseList

interface IClassCourseListView : BaseView {
    fun onGetClassCourseList(classCourseList: ClassCourseList)
}
