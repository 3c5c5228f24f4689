/*
 * Loads project lists for the career-plan screen from CourseService, one page at a time. Lists can
 * be filtered by major, sub-major, industry and classify ids, or searched by keyword. Each request
 * goes through launchRequest, and only the rows of the response data reach the view. Failures call
 * the matching error callback with no details.
 */
package com.lanletro.course.career_plan_project

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService
import com.lanletro.course.ProjectModel
import com.lanletro.course.SPCommonListModel
import com.lanletro.baselibrary.bean.Response

class CareerPlanProjectPresenter : BasePresenter<CareerPlanProjectView>() {
    // 筛选项目
    fun getMoreProjects(
        majorId: String, major_children_id: String, industry_id: String,
        classify_id: String, page: Int, perpage: Int
    ) {
        launchRequest(tryBlock = {
            CourseService.getInstance().getMoreProjects(
                majorId, major_children_id,
                industry_id, classify_id, page, perpage
            )
        },
            successBlock = { res -> mView?.getMoreProjectSuccess(res.data.rows) },
            catchBlock = { mView?.getMoreProjectError() })
    }

    // 关键词搜索项目
    fun getsearchProject(projectName: String, page: Int, perpage: Int) {
        launchRequest(tryBlock = {
            CourseService.getInstance().getSearchProjects(projectName, page, perpage)
        },
            successBlock = { res -> mView?.getSearchProjectSuccess(res.data.rows) },
            catchBlock = { mView?.getSearchProjectError() })
    }
}
