/*
 * Callbacks the presenter fires with a fetched solution list or on a failed request.
 */
package com.lanletro.usercenter.ui.evaluate.solution

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.usercenter.data.EvaluateSolutionBean

interface IEvaluateSolutionView : BaseView{

    fun getSolutionSuccess(datas:MutableList<EvaluateSolutionBean>)

    fun getSolutionError()
}
