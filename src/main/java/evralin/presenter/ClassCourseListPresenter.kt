/*
 * Loads a page of a class's courses from the given start through LearnApi. It passes the response
 * data, or the error message, to the view when one is attached.
 */
package evralin.presenter

import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import app.model.request.ListParams
import view.ClassCourseView

class ClassCourseListPresenter: BasePresenter<ClassCourseView>() {

    /**
     * 获取班级下的课程数据
     */
    fun getClassCourseList(classId: String, start: Int) {
        val params = ListParams("17412", "24808", 1, start, 20, "17768", classId, "YOUR_APP_KEY").params
        launchRequest({ LearnApi.instance.getClassCourseList(params) }, { mView?.onGetClassCourseList(it.data) }) { msg -> mView?.onError(msg) }
    }
}
