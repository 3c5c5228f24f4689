/*
 * Callbacks the presenter invokes: paired success and error methods for project detail,
 * recommended projects and order ids, with getOrderIdError shared by both order flows and given a
 * displayable message.
 */
package com.lanletro.course.career_plan_project_detail

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.ProjectDetailModel

interface CareerPlanProjectDelView : BaseView {

  fun getProjectDetailSuccess(projectDetail: List<ProjectDetailModel>)

  fun getProjectDetailError()

  fun getOrderIdSuccess(orderId: Int, isFree: Boolean)

  fun getOrderIdError(msg: String?)

  fun getOrderIdRecommendSuccess(position: Int, mCourseAdapter: CareerPlanProjectAdapter)

  fun getRecommendProjectSuccess(projectList: List<ProjectDetailModel>)

  fun getRecommendProjectError()

}
