/*
 * Builds request parameters for project detail and recommendation calls, asks the course service
 * for order ids, and routes every outcome to the attached CareerPlanProjectDelView. Each public
 * method hands launchRequest a service call, a success handler and an error handler. Handlers use
 * mView?., so nothing is delivered when no view is attached. An order id counts as a success only
 * when it is positive; otherwise the server's message is passed on as an error.
 */
package com.lanletro.course.career_plan_project_detail

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.course.CourseService
import com.lanletro.course.OrderIdBean
import com.lanletro.course.ProjectDetailModel
import com.lanletro.course.SPCommonListModel

class CareerPlanProjectDelPresenter : BasePresenter<CareerPlanProjectDelView>() {

  /**
   * Only one key identifies the project: projectId when ProjectID is positive, otherwise
   * product_id. For example, (0, 7, null) yields {product_id=7}, while (3, 7, "12") yields
   * {urserId=12, projectId=3}.
   */
  private fun getDelMap(
    ProjectID: Int/*项目主键(必填ID和course＿id二选一)*/,
    course_id: Int/*子项目主键（必填）(必填ID和course＿id二选一)*/,
    urserId: String?/*用户id（需要登录时传登录后获得的id值）*/
  ): ArrayMap<String, Any> {
    return if (urserId == null || urserId.isEmpty()) {
      ArrayMap<String, Any>().apply {
        if (ProjectID > 0) {
          put("projectId", ProjectID)
        } else {
          put("product_id", course_id)
        }
      }
    } else {
      ArrayMap<String, Any>().apply {
        // The user id is sent as an Int, so a non-numeric string makes toInt throw a
        // NumberFormatException inside the request lambda.
        put("urserId", urserId.toInt())
        if (ProjectID > 0) {
          put("projectId", ProjectID)
        } else {
          put("product_id", course_id)
        }
      }
    }
  }

  fun getProjectDetail(
    projectId: Int/*项目主键(必填ID和course＿id二选一)*/,
    projectId2: Int/*子项目主键（必填）(必填ID和course＿id二选一)*/,
    userId: String/*用户id（需要登录时传登录后获得的id值）*/
  ) {
    launchRequest(
      { CourseService.getInstance().getProjectDetail(getDelMap(projectId, projectId2, userId)) },
      { mView?.getProjectDetailSuccess(it.data.rows) },
      { mView?.getProjectDetailError() }
    )
  }

  /**
   * 获取推荐项目
   */
  fun getRecommendProject(
    projectId: Int/*项目主键(必填ID和course＿id二选一)*/,
    projectId2: Int/*子项目主键（必填）(必填ID和course＿id二选一)*/,
    userId: String?/*用户id（需要登录时传登录后获得的id值）*/
  ) {
    launchRequest(
      {
        CourseService.getInstance().getRecommendProject(getDelMap(projectId, projectId2, userId))
      },
      { mView?.getRecommendProjectSuccess(it.data.rows) },
      { mView?.getRecommendProjectError() }
    )
  }

  /**
   * 订单id(推荐列表点击)
   */
  fun getOrderIdRecommand(
    position: Int,
    mainId: String,
    mprojectAdapter: CareerPlanProjectAdapter
  ) {
    launchRequest(
      { CourseService.getInstance().getOrderId(ParamsGetOrder(mainId).params) },
      {
        // A non-positive ID means no order was returned. On success, the position and adapter are
        // passed back unchanged so the view can act on the tapped recommendation row.
        if (it.data.ID > 0) {
          mView?.getOrderIdRecommendSuccess(position, mprojectAdapter)
        } else {
          mView?.getOrderIdError(it.data.message)
        }
      },
      { mView?.getOrderIdError(it) }
    )
  }

  /**
   * 订单id
   */
  fun getOrderId(mainId: String, isFree: Boolean) {
    launchRequest(
      { CourseService.getInstance().getOrderId(ParamsGetOrder(mainId).params) },
      {
        val orderId = it.data.ID
        if (orderId > 0) {
          mView?.getOrderIdSuccess(orderId, isFree)
        } else {
          mView?.getOrderIdError(it.data.message)
        }
      },
      { mView?.getOrderIdError(it) }
    )
  }

}
