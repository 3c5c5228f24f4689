/*
 * Builds the list request parameters and runs the evaluation query through launchRequest. It hands
 * the response data or the error message to the attached view.
 */
package com.lanletro.course.course_detail

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.course.CourseService

class CourseEvaluatePresenter : BasePresenter<CourseEvaluateView>() {

  private fun getEvaluateMap(courseId: Int?, start: Int, limit: Int): ArrayMap<String, Any> {
    val tableId = "18479"
    val pageId = "23118"
    return ParamsAjaxList(
      tableId,
      pageId,
      1,
      start,
      limit,
      "18073",
      courseId.toString(),
      "56df76b60cf2beac602aaed3"
    ).params.apply {
      // Adds two keys on top of the map that ParamsAjaxList builds from the fixed ids, the offset
      // and the limit.
      put(CommonKeys.ifAjaxCount, false)
      put("sourceType", 1)
    }
  }

  fun getCourseEvaluateList(mCourseId: Int?, start: Int, limit: Int) {
    launchRequest(
      { CourseService.getInstance().getCourseEvaluate(getEvaluateMap(mCourseId, start, limit)) },
      {
        // The safe call drops the result when no view is attached.
        mView?.getEvaluateSuccess(it.data)
      },
      {
        mView?.getCourseDetailError(it)
      }
    )
  }
}
