/*
 * Builds the paging query, picks which directory endpoint to call, and forwards the outcome to
 * whichever view is attached.
 */
package com.lanletro.course.course_detail

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class CourseDirectoryPresenter : BasePresenter<CourseDirectoryView>() {
    fun getDirectoryMap(courseId: Int?, start: Int, limit: Int): ArrayMap<String, Any?> {
        return ArrayMap<String, Any?>().apply {
            put("mainId", courseId)
            put("start", start)
            // The limit goes out as text with a suffix, so 20 becomes "20_flow".
            put("limit", "${limit}_flow")
            put("source", 1)
        }
    }

    fun getCourseDirectoryList(mCourseId: Int?, mDirectoryId: Int?, start: Int, limit: Int) {
        launchRequest({
            // A directory id of 0 selects the course directory keyed by course id; any other value
            // queries the meal directory with that id as mainId.
            if (mDirectoryId == 0) {
                CourseService.getInstance().getCourseDirectory(getDirectoryMap(mCourseId, start, limit) as ArrayMap<String, Any>)
            } else {
                CourseService.getInstance().getMealDirectory(getDirectoryMap(mDirectoryId, start, limit) as ArrayMap<String, Any>)
            }
        }, {
            mView?.getDirectorySuccess(it.data)
        }, {
            mView?.getCourseDetailError(it)
        })
    }
}
