/*
 * Fetches direction tags through CourseApi and hands the rows as a mutable list to the view's
 * success, or calls getError on failure.
 */
package app.course.tag

import app.base.ui.BasePresenter
import app.course.CourseApi

class TagPresenter : BasePresenter<TagView>(){

    fun getTagList() {
        launchRequest(
            { CourseApi.instance.getDirectionTag() },
            {
                mView?.success(it.data.rows.toMutableList())
            },
            {
                mView?.getError()
            }
        )
    }
}
