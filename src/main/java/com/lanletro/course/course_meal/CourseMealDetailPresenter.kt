/*
 * Builds the paged directory query for a course bundle and runs it through launchRequest, passing
 * the response data or the error message to the attached view, if there is one.
 */
package com.lanletro.course.course_meal

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class CourseMealDetailPresenter : BasePresenter<CourseMealDetailView>() {

    private fun getDirectoryMap(courseId: Int, start: Int): ArrayMap<String, Any?> {
        val arrayMap = ArrayMap<String, Any?>()
        arrayMap["mainId"] = courseId
        arrayMap["start"] = start
        // Must match the 20 that the activity adds to its offset after each page, or pages would
        // overlap or skip entries.
        arrayMap["limit"] = 20
        arrayMap["source"] = 1
        return arrayMap
    }

    fun getDirectory(courseId: Int, start: Int) {
        launchRequest({
            CourseService.getInstance()
                .getMealDirectory(getDirectoryMap(courseId, start) as ArrayMap<String, Any>)
        }, { response ->
            mView?.getDirectorySuccess(response.data)
        }, { msg ->
            mView?.getError(msg)
        })
    }
}
