/*
 * Callbacks for EvaluatePresenter: one success and error pair serves both list queries, and
 * another pair serves submission.
 */
package com.lanletro.baselibrary.evaluate

import com.lanletro.baselibrary.base.BaseView

interface EvaluateView : BaseView {
    fun getEvaluateListSuccess(data: List<EvaluateListModel>)
    fun getEvaluateListError()
    fun getSubmitEvaluateSuccess(data: Int)
    fun getSubmitEvaluateError()
}
