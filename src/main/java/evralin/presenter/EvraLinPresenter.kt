/*
 * Loads calendar tasks and course counts through LearnApi and hands the results to the attached
 * CalendarTaskCountsView. Both methods build a parameter map from ListParams and launch the
 * request through BasePresenter helpers. View calls go through mView?, so they are skipped when no
 * view is attached.
 */
package evralin.presenter

import android.util.ArrayMap
import app.model.Result
import app.model.request.ListParams
import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import view.CalendarTaskCountsView
import com.lanletro.evralin.bean.LearnCourseList
import kotlinx.coroutines.async

class EvraLinPresenter : BasePresenter<CalendarTaskCountsView>() {

    /**
     * 根据学习日期获取任务列表
     * @param mainId 主id
     * @param startDate 开始日期
     * @param endDate 结束日期
     */
    fun getCalendarTaskList(mainId: String, startDate: String, endDate: String) {

        // The date-range keys are added to the map returned by getParams(); startDate and endDate
        // are passed as given, with no parsing here.
        val params = ListParams("18513", "24901", 1, 0, 100, "448", mainId, "56df76b60cf2beac602aaed3").getParams().apply {
            put("sourceType", 1)
            put("AFM_12_3_andOr", 0)
            put("AFM_12_dateType", "yyyy-MM-dd")
            put("AFM_12_startDates_pld", startDate)
            put("AFM_12_endDates_pld", endDate)
        }

        launchRequest({
            LearnApi.instance.getLearnTaskList(params)
        }, {
            mView?.onGetCalendarTaskList(it.data)
        }, {
            // The error callback carries no detail about the failure.
            mView?.onGetCalendarTaskError()
        })
    }

    /**
     * 获取课程总数
     * @param mainId 主id
     * @param learningPageId 进行中课程pageId
     * @param notLearnPageId 未开始课程pageId
     * @param learnedPageId 已结束课程pageId
     */
    fun getMyCourseCounts(mainId: String, learningPageId: String, notLearnPageId: String, learnedPageId: String) {
        val params1 = getCountParams(mainId, learningPageId)
        val params2 = getCountParams(mainId, notLearnPageId)
        // The three maps differ only in pageId.
        val params3 = getCountParams(mainId, learnedPageId)

        tryCacheOnUI {
            //执行多个并发请求
            val courseList1 = async { launchForResult { LearnApi.instance.getMyCourseList(params1) } }
            val courseList2 = async { launchForResult { LearnApi.instance.getMyCourseList(params2) } }
            val courseList3 = async { launchForResult { LearnApi.instance.getMyCourseList(params3) } }

            // All three async requests are already running, so the total wait is roughly the
            // slowest request, not the sum.
            val result1 = courseList1.await()
            val result2 = courseList2.await()
            val result3 = courseList3.await()

            // If any request fails, the view gets no callback at all.
            if (result1 is Result.Success && result2 is Result.Success && result3 is Result.Success) {
                // A payload that is not a LearnCourseList throws ClassCastException.
                mView?.onGetMyCourseCounts((result1.data.data as LearnCourseList).total, (result2.data.data as LearnCourseList).total, (result3.data.data as LearnCourseList).total)
            }
        }
    }

    /**
     * Only the total field of these responses is read.
     */
    private fun getCountParams(mainId: String, pageId: String): ArrayMap<String, Any> =
        ListParams("18531", pageId, 1, 0, 1, "448", mainId, "56df76b60cf2beac602aaed3").getParams()
}
