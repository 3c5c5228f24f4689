/*
 * Loads one page of a course's directory and hands it, or the failure message, to the attached
 * CourseDirectoryView.
 */
package app.course.meal

import android.util.ArrayMap
import app.base.ui.BasePresenter
import app.course.CourseApi

class CourseMealDetailPresenter : BasePresenter<CourseDirectoryView>() {
    /**
     * Sends the caller's course id and start with a fixed limit of 20 and source 1.
     */
    private fun getDirectoryMap(courseId: Int, start: Int) =
        ArrayMap<String, Any>().apply {
            put("mainId", courseId)
            put("start", start)
            put("limit", 20)
            put("source", 1)
        }

    fun getDirectory(courseId: Int, start: Int) {
        launchRequest({
            val map = getDirectoryMap(courseId, start)
            CourseApi.instance.getMealDirectory(map)
        }, {
            // mView?. drops the result when no view is attached.
            mView?.getDirectorySuccess(it.data)
        }, {
            mView?.getError(it)
        })
    }
}
