/*
 * Loads a course's detail and its not-learned and learned lesson-task counts, and submits a rating
 * for the course, passing each result to the attached view through mView. Because mView may be
 * null, each callback is skipped when no view is attached. The count and evaluation requests run
 * inside tryCacheOnUI, start with async, and are awaited; launchForResult wraps each call into a
 * Result. Evaluation must go in order: the purchased id is first converted to the original shop
 * id, and the comment is sent only once that id is known.
 */
package com.lanletro.evralin.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.bean.params.ParamsWxAdd
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.evralin.api.LearnApi
import com.lanletro.evralin.common.LessonTaskPage
import com.lanletro.evralin.presenter.view.ILearnCourseDetailView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.async

class LearnCourseDetailPresenter : BasePresenter<ILearnCourseDetailView>() {

    fun getLearnCourseDetail(mainId: String) {
        // mainId is sent as pk; on success the view gets initUpdateData, and on failure it gets
        // the error through onError.
        val params = ParamsWxAdd(tableId = "17412", pageId = "23468", pageType = "7", mainId = mainId, mainTableId = "17412", 1).params
        launchRequest({ LearnApi.instance.getLearnCourseDetail(params) },
            { mView?.onGetLearnCourseDetail(it.data.initUpdateData) },
            { mView?.onError(it) })
    }

    fun getTaskCounts(mainId: String){
        val pageIdNotLearn = LessonTaskPage.PAGE_NOT_LEARN
        val pageIdLearned = LessonTaskPage.PAGE_LEARNED
        val paramsNotLearn = getTaskCountParams(mainId, pageIdNotLearn)
        val paramsLearned = getTaskCountParams(mainId, pageIdLearned)
        tryCacheOnUI({
            // Both count requests start before either is awaited, so they run at the same time.
            val deferredNotLearn = async{ launchForResult { LearnApi.instance.getLessonTaskCount(paramsNotLearn) } }
            val deferredLearned = async{ launchForResult { LearnApi.instance.getLessonTaskCount(paramsLearned) }}
            val resultNotLearn = deferredNotLearn.await()
            val resultLearned = deferredLearned.await()
            // The view gets both totals in one call, and only when both requests succeed; if
            // either fails, nothing is reported.
            if (resultNotLearn is Result.Success && resultLearned is Result.Success){
                mView?.onGetLessonCounts(resultNotLearn.data!!.data.total, resultLearned.data!!.data.total)
            }
        })


    }
    /**
     *  构建查询课时任务数量的参数
     * */
    private fun getTaskCountParams(mainId: String, pageId: String): ArrayMap<String, Any> {
        // mainId is passed as lessonId, and pageId is the only value that differs between the two
        // count queries, so it alone picks which count is returned.
        val paramsAjaxList = ParamsAjaxList(tableId = "18376",
            pageId = pageId,
            source = 1, mainTableId = "17412", mainId = mainId,proId =  "56df76b60cf2beac602aaed3")
        val params = paramsAjaxList.params
        // The ifTree flag is added to the map that ParamsAjaxList builds, so both count queries
        // carry it.
        params["ifTree"] = 1
        return params
    }

    /**
     *  将buyId转换成原商品id，然后再进行提交评价
     * */
    fun submitEvaluate(mainId: String, cmId: String, rating: Float, content: String){
        tryCacheOnUI({
            val transDeferred = async {
                launchForResult {
                    // The search conditions match mainId against cmId to find the record for the
                    // purchase.
                    val param = ParamsAjaxList(tableId = "17412", pageId = "25129", source = 0).params
                    param["STU_CLASS_ID_4_dicCond_pld"] = 0
                    param["STU_CLASS_ID_4_andOr"] = 0
                    param["STU_CLASS_ID_searchEleId"] = mainId
                    param["STU_CLASS_ID_searchEle"] = cmId
                    LearnApi.instance.transformCourseId(param)
                }
            }
            val transformIdResult = transDeferred.await()
            val originShopId = if (transformIdResult is Result.Success){
                // Only the first returned row is used, and its SHOP_ID becomes the original shop
                // id.
                val transformId = transformIdResult.data!!.data.rows[0]
                transformId.SHOP_ID
            } else null
            LogUtils.e("购买后id: $mainId --> 原商品 id: $originShopId")
            // A failed conversion reports false and leaves the block early, so no evaluation is
            // sent.
            if (originShopId == null) {     // 请求未成功
                mView?.onEvaluateResult(false)
                return@tryCacheOnUI
            }
            val deferred = async {
                launchForResult {
                    val paramsInfo = ParamsInfo(tableId = "18479", pageId = "24791").params
                    paramsInfo["SHOPID"] = originShopId       // 原商品 id
                    paramsInfo["STUID"] = UserConfig.instance.userId
                    paramsInfo["COMMENT_CONTENT"] = content
                    paramsInfo["COMMENT_SCORE"] = rating
                    // The comment date is the current time as a string from
                    // TimeUtils.getNowString.
                    paramsInfo["COMMENT_DATE"] = TimeUtils.getNowString()
                    LearnApi.instance.submitEvaluate(paramsInfo)
                }
            }
            val result = deferred.await()
            // Any result other than Success reports false.
            if (result is Result.Success){
                mView?.onEvaluateResult(true)
            } else {
                mView?.onEvaluateResult(false)
            }
        }, {
            // This block handles errors passed to it from the main block: it logs the message and
            // reports false, so the view always receives a result.
            LogUtils.e("errMsg: $it")
            mView?.onEvaluateResult(false)
        })

    }
}
