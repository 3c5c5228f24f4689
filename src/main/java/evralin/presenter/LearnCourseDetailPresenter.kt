/*
 * Loads a course's details, counts its class tasks in two groups, and submits a course rating,
 * reporting each outcome to the attached view through mView callbacks. The rating flow runs two
 * requests in order: it first resolves mainId and cmId to a SHOP_ID, then posts the comment
 * against that id. The task counts run two requests in parallel and report only when both succeed.
 */
package evralin.presenter

import android.util.ArrayMap

import com.lanletro.evralin.bean.TransformIdRow

import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import app.model.ListCount
import app.model.Result
import app.model.request.DetailParams
import app.model.request.ListParams
import app.model.request.PageTypeParams
import app.util.UserSession
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import view.LearnCourseDetailView

import kotlinx.coroutines.async

class LearnCourseDetailPresenter : BasePresenter<LearnCourseDetailView>() {

    /**
     * 课程详情信息接口
     */
    fun getLearnCourseDetail(mainId: String) {

        val params = PageTypeParams(
            "17412",

            "23468",

            "7",

            mainId,

            "17412",

            pageType = 1
        ).params

        // The three lambdas are the request, the success handler and the error handler. Success
        // forwards only data.initUpdateData, and a null mView skips the callback.
        launchRequest(
            { LearnApi.instance.getLearnCourseDetail(params) },
            { mView?.onGetLearnCourseDetail(it.data.initUpdateData) },
            { mView?.onError(it) }
        )

    }

    /**
     * 课程对应的班级任务列表数量(未学习、已学习)
     */
    fun getTaskCounts(mainId: String) {

        // The two count queries differ only in pageId, "25236" for the not-learned count and
        // "25237" for the learned one.
        val notLearnParams = getTaskCountParams(mainId, pageId = "25236")

        val learnedParams = getTaskCountParams(mainId, pageId = "25237")

        tryCacheOnUI {

            // Both async blocks start before either await, so the two count requests run at the
            // same time. async needs the coroutine scope that the tryCacheOnUI block supplies.
            val notLearnRequest = async { launchForResult { LearnApi.instance.getLessonTaskCount(notLearnParams) } }
            val learnedRequest = async { launchForResult { LearnApi.instance.getLessonTaskCount(learnedParams) } }

            val norLearnResult = notLearnRequest.await()
            val learnedResult = learnedRequest.await()

            // If either result is not Success, the view gets no callback at all.
            if (norLearnResult is Result.Success && learnedResult is Result.Success) {

                val notLearnCount = (norLearnResult.data.data as ListCount).total
                val learnedCount = (learnedResult.data.data as ListCount).total

                mView?.onGetLessonCounts(notLearnCount, learnedCount)
            }

        }

    }

    /**
     * Builds the shared child-list query linked to the parent row mainId, so callers vary only
     * pageId.
     */
    private fun getTaskCountParams(mainId: String, pageId: String): ArrayMap<String, Any> {

        val params = ListParams(
            "18376",
            pageId,
            1,
            parentTableId = "17412",
            parentMainId = mainId,
            parentFieldId = "56df76b60cf2beac602aaed3"
        ).params

        // ifTree is added to the built map after construction rather than passed to ListParams.
        params["ifTree"] = 1

        return params

    }

    /**
     * 课程评价
     */
    fun submitEvaluate(mainId: String, cmId: String, rating: Float, content: String) {

        tryCacheOnUI({

            val transRequest = async {
                launchForResult {
                    val transformParams = ListParams(
                        "17412",

                        "25129"
                    ).params

                    transformParams["STU_CLASS_ID_4_dicCond_pld"] = 0

                    transformParams["STU_CLASS_ID_4_andOr"] = 0

                    // The lookup filters on both mainId and cmId to find the related product row.
                    transformParams["STU_CLASS_ID_searchEleId"] = mainId
                    transformParams["STU_CLASS_ID_searchEle"] = cmId

                    LearnApi.instance.transformCourseId(transformParams)
                }
            }

            val transResult = transRequest.await()

            // Takes SHOP_ID from the first returned row, and any non-Success result gives null.
            val courseId = if (transResult is Result.Success) ((transResult.data.data as TransformIdRow).rows)[0].SHOP_ID
            else null

            LogUtils.e("购买后id: $mainId --> 原商品 id: $courseId")

            if (courseId == null) {
                mView?.onEvaluateResult(false)
                // Leaves the block after reporting false, so no evaluation request is sent.
                return@tryCacheOnUI
            }

            // The lookup is awaited first, so this request starts only once courseId is known.
            val evaluateRequest = async {
                launchForResult {
                    val evaluateParams = DetailParams(
                        "18479",

                        "24791"
                    ).params

                    evaluateParams["SHOPID"] = courseId

                    evaluateParams["STUID"] = UserSession.instance.userId

                    evaluateParams["COMMENT_CONTENT"] = content
                    evaluateParams["COMMENT_SCORE"] = rating
                    // The timestamp is taken when the request is built, in TimeUtils' default
                    // format.
                    evaluateParams["COMMENT_DATE"] = TimeUtils.getNowString()

                    LearnApi.instance.submitEvaluate(evaluateParams)
                }
            }

            val evaluateResult = evaluateRequest.await()

            if (evaluateResult is Result.Success) mView?.onEvaluateResult(true) else mView?.onEvaluateResult(false)

        }, {
            // On the error path the view is also told the evaluation failed.
            LogUtils.e("errMsg: $it")
            mView?.onEvaluateResult(false)
        })

    }

}
