/*
 * Receives the presenter's filtered or searched project rows, and takes keyword searches submitted
 * from ProjectSearchEditText.
 */
package com.lanletro.course.career_plan_project

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.ProjectModel

interface CareerPlanProjectView : BaseView {
    fun getMoreProjectSuccess(list: List<ProjectModel>)
    fun getMoreProjectError()
    // 搜索的项目类表
    fun getSearchProjectSuccess(list: MutableList<ProjectModel>)
    fun getSearchProjectError()
    //搜索
    fun search(content: String)
}
