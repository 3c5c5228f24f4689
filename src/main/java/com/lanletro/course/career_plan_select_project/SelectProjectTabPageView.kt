/*
 * Callbacks the fragment implements to receive the project list or a failure from the presenter.
 */
package com.lanletro.course.career_plan_select_project

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.ProjectListModel

interface SelectProjectTabPageView : BaseView {

    fun getProjectListSuccess(list: MutableList<ProjectListModel>)

    fun getProjectListError()
}
