/*
 * Fetches evaluation data for the current user from MeService and reports failures or totals to
 * the optional view, mView. getTabData runs three list requests concurrently, while getTabTotal
 * fetches counts.
 */
package com.lanletro.usercenter.ui.evaluate

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Result
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import kotlinx.coroutines.async

class EvaluateListTabPresenter : BasePresenter<IEvaluateListTabView>() {

    /**
     * Each request asks for page 1 with limit 1, so at most one item per type; only type differs.
     */
    fun getListMap(type: Int): ArrayMap<String, Any> {
        val map = ArrayMap<String, Any>()
        map.put("userId", UserConfig.getInstance().userId)
        map.put("type", type)
        map.put("page", 1)
        map.put("limit", 1)
        return map
    }

    fun getTabData() {
       // All three async blocks start before any await, so requests for types 3, 5 and 4 run
       // concurrently.
       tryCacheOnUI(tryBlock = {
            val weipingjia = async {
                launchForResult {
                    MeService.getInstance()
                        .getEvaluateLists(getListMap(EvaluateStatus.unEvaluate))
                }
            }
            val haoping = async {
                launchForResult {
                    MeService.getInstance()
                        .getEvaluateLists(getListMap(EvaluateStatus.haoEvaluate))
                }
            }
            val chaping = async {
                launchForResult {
                    MeService.getInstance()
                        .getEvaluateLists(getListMap(EvaluateStatus.chaEvaluate))
                }
            }
            val resultWeipingjia = weipingjia.await()
            val resultHaoping = haoping.await()
            val resultChaoping = chaping.await()
            if (!(resultWeipingjia is Result.Success<*> && resultHaoping is Result.Success<*> && resultChaoping is Result.Success<*>)) {
                // One non-Success result among the three is enough to report a single error.
                mView?.getTabError()
            }
        }, catchBlock = {
            mView?.getTabError()
        })
    }

    fun getTabTotal() {
        // Unlike getListMap, this converts userId with toInt.
        launchRequest(
            tryBlock = { MeService.getInstance().getEvaluationToatals(UserConfig.getInstance().userId.toInt()) },
            successBlock = { r ->
                mView?.getTabTotalSuccess(r.data!!)
            },
            catchBlock = {
                mView?.getTabError()
            })
    }
}
