/*
 * The callbacks the presenter uses to hand the activity either the loaded evaluation items or a
 * failure.
 */
package com.lanletro.usercenter.ui.evaluate.select

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.usercenter.data.EvaluateSelectBean

interface IEvaluateSelectView: BaseView {

   fun getEvaluateSelectSuccess(datas:List<EvaluateSelectBean>)

   fun getEvaluateSelectError()



}
