/*
 * Loads a class's playback resources and the current user's evaluation record in parallel, then
 * moves the view through loading, empty, content or error states. getPlaybackList starts both
 * requests with async before awaiting either, so they overlap. The resource rows decide between
 * empty and content, while the evaluation rows only choose the flag and id passed to showList.
 */
package com.lanletro.signed.examtraining.classplan.related.playback

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.SignedClassApi
import kotlinx.coroutines.async

class ClassPlaybackPresenter : BasePresenter<ClassPlaybackView>() {
    fun getPlaybackList(scid: String, csid: String) {
        mView?.switchLoadingStatus()
        tryCacheOnUI({
            // Resource query: mainId is scid and the search fields are csid. It starts before
            // anything is awaited, so it runs alongside the evaluation request.
            val deferAPI = async {
                launchForResult {
                    //调加载资源的api
                    SignedClassApi.getInstance().getClassRelatedList(
                        ArrayMap<String, Any>().apply {
                            put("tableId",17422)
                            put("pageId",37144)
                            put("mainId",scid)
                            put("CSID_searchEleId",csid)
                            put("CSID_4_andOr",0)
                            put("CSID_4_dicCond_pld",0)
                            put("CSID_searchEle",csid)
                            put("source",1)
                            put("isInterFace",1)
                        }
                    )
                }
            }
            // Evaluation query keyed by csid and filtered to the logged-in user's id.
            val deferPJ = async {
                launchForResult {
                    //调加载评价的api
                    SignedClassApi.getInstance().getClassRelatedPJ(
                        ArrayMap<String, Any>().apply {
                            put("tableId",18873)
                            put("pageId",37146)
                            put("mainId",csid)
                            put("STUID_searchEleId", UserConfig.getInstance().getUserId())
                            put("STUID_4_andOr",0)
                            put("source",1)
                            put("isInterFace",1)
                        }
                    )
                }
            }
            // The view is not updated until both replies arrive, so a fast resource reply still
            // waits for the evaluation reply.
            val resultRelated = deferAPI.await()
            val resultPJ = deferPJ.await()
            // Both requests must succeed, so a failed evaluation request shows the error state
            // even when resources loaded.
            if (resultRelated is Result.Success
                && resultPJ is Result.Success
            ) {
                // Null or empty rows both count as nothing to show.
                if (resultRelated.data.data.rows.isNullOrEmpty()) {
                    //没有要显示的数据
                    mView?.switchEmptyStatus()
                } else {
                    //显示list, 并把评价数据传递进去
                    mView?.switchContentStatus()
                    mView?.showList(
                        resultRelated.data.data.rows, // 资源内容显示数据
                        if (resultPJ.data.data.rows.isNullOrEmpty()) {
                            // 没有检索到评价数据, 直接不显示入口
                            ClassPlaybackView.NO_EVALUATE
                        } else {
                            // Only the first evaluation row is read: a null or empty pjtime gives
                            // UN_EVALUATE (2), and any other value gives EVALUATED (1).
                            if (resultPJ.data.data.rows[0].PJTIME.isNullOrEmpty()){
                                // 检索到评价信息, 但是用户当前评价状态是未评价
                                ClassPlaybackView.UN_EVALUATE
                            }else {
                                // 检索到评价, 并且用户当前评价状态已经评价
                                ClassPlaybackView.EVALUATED
                            }
                        }, if (resultPJ.data.data.rows.isNullOrEmpty()) {
                            ""
                        }else {
                            // With no evaluation rows the id is an empty string, paired with
                            // NO_EVALUATE.
                            resultPJ.data.data.rows[0].STUEVALUATEDID
                        }
                    )
                }
            } else {
                mView?.switchErrorStatus()
            }
        }, {
            // Failure path handed to tryCacheOnUI, showing the same error state.
            mView?.switchErrorStatus()
        })
    }

}
