/*
 * Builds request parameters and starts API calls, passing results or errors to the attached view
 * through mView, which may be null, so each callback uses a safe call. getTodayTaskList limits
 * tasks to the current day. requestTest and requestMulti issue banner requests, and requestMulti
 * runs two of them at once and reports a single error if either fails.
 */
package app.classapp.presenter

import app.base.ui.BasePresenter
import app.classapp.api.ClassApi
import app.classapp.presenter.view.TodayTaskView
import app.learn.api.LearnApi
import app.model.Result
import app.model.request.ListParams
import app.util.AppUtils
import kotlinx.coroutines.async
import java.util.Date

class MainPresenter : BasePresenter<TodayTaskView>() {
    fun getTodayTaskList(mainId: String) {
        val info = ListParams(
            "18513",
            "24901",
            1,
            0,
            1,
            "448",
            mainId,
            "56df76b60cf2beac602aaed3"
        )
        val params = info.params
        params["sourceType"] = 1
        params["AFM_12_3_andOr"] = 0
        params["AFM_12_dateType"] = "yyyy-MM-dd"
        // The same formatted day fills both the start and end dates, so the date range covers only
        // today.
        val today = AppUtils.formatDay(Date())
        params["AFM_12_startDates_pld"] = today
        params["AFM_12_endDates_pld"] = today
        launchRequest({
            LearnApi.instance.getLearnTaskList(params)
        }, { listData ->
            mView?.onGetTodayTaskList(listData.data)
        })
    }

    fun requestTest() {
        launchRequest({
            ClassApi.instance.getBannerTest("本科", 1)
        }, { bannerList ->
        }, { error ->
            mView?.onError(error)
        }, {
            //request complete
        })
    }

    fun requestMulti() {
        tryCacheOnUI({
            val banner = async {
                return@async launchForResult {
                    ClassApi.instance.getBannerTest("本科", 1)
                }
            }
            val notice = async {
                return@async launchForResult {
                    ClassApi.instance.getBannerTest("考试", 1)
                }
            }
            // Both async blocks start before either await, so the two requests run at the same
            // time.
            val bannerResult = banner.await()
            val noticeResult = notice.await()
            // A failure in either request, or in both, produces one error message.
            if (bannerResult !is Result.Success || noticeResult !is Result.Success) {
                //request error
                mView?.onError("加载数据失败")
            }
        }, {
            mView?.onError(it)
        }, {
            //request complete
        })
    }

}
