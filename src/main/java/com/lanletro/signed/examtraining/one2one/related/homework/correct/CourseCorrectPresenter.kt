/*
 * Loads correction data for one course homework (keyed by hnid) and moves the attached view
 * through loading, empty, content and error states. getCourseCorrectList runs one query and picks
 * a state from its rows. getCourseCorrectList2 runs a correction query and an uploaded-homework
 * query together and shows both lists only when both succeed. Every view call goes through the
 * nullable mView, so nothing renders without an attached view.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.correct

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Result
import com.lanletro.signed.CourseCorrectBean
import com.lanletro.signed.CourseUploadedHomeworkBean
import com.lanletro.signed.SignedApi
import com.lanletro.signed.SignedList
import kotlinx.coroutines.async

class CourseCorrectPresenter  : BasePresenter<CourseCorrectView>() {

    /**
     * This version sends one query. The first lambda fetches, the second picks empty or content
     * from the response, and the third sets the error state.
     */
    fun getCourseCorrectList(hnid: String) {
        //1、构造请求参数
        val paramsMap = ArrayMap<String, Any>()
        paramsMap["tableId"] = 17678
        paramsMap["pageId"] = 37280
        paramsMap["mainId"] = hnid
        paramsMap["source"] = 1
        paramsMap["isInterFace"] = 1

        //请求数据
        //loading... ui界面切换
        mView?.switchLoadingStatus()
        launchRequest(
            {
                val test = SignedApi.getInstance().getCourseCorrect(paramsMap)
                test
            },
            {
                //无数据时显示空页面
                if (it.rows.isNullOrEmpty()) {
                    mView?.switchEmptyStatus()
                }else {
                    mView?.switchContentStatus()
                    mView?.showList(it.rows)
                }
            },
            {
                //发生异常，code error
                mView?.switchErrorStatus()
            }
        )
    }

    fun getCourseCorrectList2(hnid: String) {
        mView?.switchLoadingStatus()

        tryCacheOnUI (
            {
                // Both async blocks start before either await, so the two requests overlap. As the
                // declared types below show, each one yields a Result.
                val deferred = async {
                    launchForResult {
                        //1、构造请求参数
                        val paramsMap = ArrayMap<String, Any>()
                        paramsMap["tableId"] = 17678
                        paramsMap["pageId"] = 37280
                        paramsMap["mainId"] = hnid
                        paramsMap["source"] = 1
                        paramsMap["isInterFace"] = 1
                        SignedApi.getInstance().getCourseCorrect(paramsMap)
                    }
                }
                val deferred2 = async {
                    launchForResult {
                        //1、构造请求参数
                        val paramsMap2 = ArrayMap<String, Any>()
                        // This query uses the same mainId, source and isInterFace as the first;
                        // only tableId and pageId differ.
                        paramsMap2["tableId"] = 17679
                        paramsMap2["pageId"] = 37723
                        paramsMap2["mainId"] = hnid
                        paramsMap2["source"] = 1
                        paramsMap2["isInterFace"] = 1
                        SignedApi.getInstance().getUploadedCourseHomework(paramsMap2)
                    }
                }

                val deferredResult: Result<SignedList<CourseCorrectBean>> = deferred.await()

                val deferredResult2: Result<SignedList<CourseUploadedHomeworkBean>> = deferred2.await()

                // The empty page needs both lists to be empty. If only one has rows, both show
                // methods still run, and the other may receive null or empty rows.
                if (deferredResult is Result.Success && deferredResult2 is Result.Success) {
                    //两个列表都为空时显示空页面
                    if (deferredResult.data.rows.isNullOrEmpty() &&
                        deferredResult2.data.rows.isNullOrEmpty()) {
                        mView?.switchEmptyStatus()
                    }else {
                        mView?.switchContentStatus()
                        mView?.showList(deferredResult.data.rows)
                        mView?.showUploadedHomework(deferredResult2.data.rows)
                    }
                }else {
                    //任一请求失败
                    mView?.switchErrorStatus()
                }
            },
            {
                // A failure reported to this handler ends in the same error state as a non-Success
                // result.
                mView?.switchErrorStatus()
            }
        )
    }
}
