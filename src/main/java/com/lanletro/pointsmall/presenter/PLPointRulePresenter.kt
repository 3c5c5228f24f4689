/*
 * Fetches point rules from PointsMallService and passes the rows to one IPLPointRuleView callback,
 * chosen by point type and classify id; a failed request sends its message to the view's onError.
 */
package com.lanletro.pointsmall.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.pointsmall.api.PointsMallService
import com.lanletro.pointsmall.presenter.view.IPLPointRuleView

class PLPointRulePresenter : BasePresenter<IPLPointRuleView>() {

    /**
     * 获取积分规则
     */
    fun getPointRule(pointTypeId: Int, classifyId: Int) {
        val pointParamsInfo = ParamsInfo("18403", "34295")
        val params = pointParamsInfo.params
        params["JIFENTYPE_d_andOr"] = 0
        params["JIFENCLASSIFY_d_andOr"] = 0
        params["JIFENTYPEstrCond_dic"] = pointTypeId
        // A classifyId of 0 adds no classify condition, so the request then filters by point type
        // alone.
        if (classifyId != 0) params["JIFENCLASSIFYstrCond_dic"] = classifyId

        launchRequest({
            PointsMallService.getInstance().getPointRule(params)
        }, { response ->
            when (pointTypeId) {
                // Type 1 passes only the first row, or null when the rows are missing or empty.
                1 -> mView?.getRuleSignRemarkSuc(response.data?.rows?.firstOrNull())

                2 -> mView?.getRuleNewTaskSuc(response.data?.rows)

                // Any classifyId other than 1, including 0, goes to the public course callback;
                // type 4 works the same way with 3.
                3 -> {
                    if (classifyId == 1)
                        mView?.getRuleCourseSuc(response.data?.rows)
                    else mView?.getRulePublicCourseSuc(response.data?.rows)
                }

                4 -> {
                    if (classifyId == 3)
                        mView?.getRulePhaseMilestoneSuc(response.data?.rows)
                    else mView?.getRuleResultMilestoneSuc(response.data?.rows)
                }

                5 -> mView?.getRuleShareSuc(response.data?.rows)

            }
        }, { msg ->
            mView?.onError(msg)
        })
    }
}
