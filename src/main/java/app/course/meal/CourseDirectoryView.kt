/*
 * Receives a loaded directory list, or an error message that may be null.
 */
package app.course.meal

import app.base.ui.MvpView
import app.course.CourseDirectory
import app.course.CourseList

interface CourseDirectoryView : MvpView {
    fun getDirectorySuccess(directoryList: CourseList<CourseDirectory>)

    fun getError(message: String?)
}
