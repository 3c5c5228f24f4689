/*
 * Callback view receiving the evaluation-status answer or failure, tagged by request type.
 */
package com.lanletro.baselibrary.live

import com.lanletro.baselibrary.base.BaseView

interface ISubmitView : BaseView {

    fun ifEvaluateResultSuccess(data: Int, type: Int)

    fun ifEvaluateResultError(type: Int)
}
