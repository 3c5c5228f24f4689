/*
 * Builds a lesson task-list request from the given main and page ids, sends it through LearnApi,
 * and passes the returned data or the error to the view if one is attached.
 */
package evralin.presenter

import app.model.request.ListParams
import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import view.LessonSuccessView

class LessonPresenter : BasePresenter<LessonSuccessView>() {
    fun getLessonTaskList(mainId: String, pageId: String) {

        val listParams = ListParams(
            "18376",
            pageId,
            1,
            extParams = "56df76b60cf2beac602aaed3",
            pageName = "17412",
            mainId = mainId
        )
        val map = listParams.params
        // This key is added to the mutable params map after construction, so it goes out with the
        // request.
        map["ifTree"] = 1


        launchRequest({ LearnApi.instance.getLessonTaskList(map) },
            {
                mView?.onGetLessonSuccess(it.data)
            },
            { mView?.onError(it) })
    }
}
