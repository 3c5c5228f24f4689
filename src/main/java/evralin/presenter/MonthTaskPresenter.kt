/*
 * Fetches learn tasks for one calendar date range: the params map is built, date-filter keys are
 * added to it, and the result or a bare error callback goes to the view.
 */
package evralin.presenter

import app.model.request.ListParams
import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import view.CalendarTaskView

class MonthTaskPresenter : BasePresenter<CalendarTaskView>() {
    fun getCalendarTaskList(mainId: String, startDate: String, endDate: String) {
        val listParams = ListParams(
            "18513",
            "24901",
            1,
            0,
            100,
            extParams = "56df76b60cf2beac602aaed3",
            pageName = "448",
            mainId = mainId
        )
        val map = listParams.params
        map["sourceType"] = 1
        // Date-range filter for the tasks shown in the calendar
        map["AFM_12_3_andOr"] = 0
        // startDate and endDate are put into the map unchanged, so callers must format them to
        // this pattern.
        map["AFM_12_dateType"] = "yyyy-MM-dd"
        map["AFM_12_startDates_pld"] = startDate
        map["AFM_12_endDates_pld"] = endDate

        launchRequest({ LearnApi.instance.getLearnTaskList(map) },
            {
                mView?.onGetCalendarTaskList(it.data)
            },
            { mView?.onGetCalendarTaskError() })
    }

}
