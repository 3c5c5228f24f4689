/*
 * Loads one page of courses, twenty items starting at offset start, and hands the list or the
 * error to the view if one is attached.
 */
package evralin.presenter

import app.model.request.ListParams
import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import view.MyCourseListView

class MyCoursePresenter : BasePresenter<MyCourseListView>() {


    fun getMyCourseList(mainId: String, pageId: String, start: Int) {

        val listParams = ListParams(
            "18531",
            pageId,
            type = 1,
            start = start,
            size = 20,
            extParams = "56df76b60cf2beac602aaed3",
            pageName = "448",
            mainId = mainId
        )
        val map = listParams.params

        launchRequest({ LearnApi.instance.getMyCourseList(map) },
            { mView?.onGetMyCourseList(it.data) },
            { mView?.onError(it) })
    }
}
