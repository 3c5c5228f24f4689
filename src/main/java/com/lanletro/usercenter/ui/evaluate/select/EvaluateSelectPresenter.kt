/*
 * Fetches one evaluation's details through MeService inside launchRequest and forwards the
 * resulting list or the error to the attached view; a null view receives nothing.
 */
package com.lanletro.usercenter.ui.evaluate.select

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.usercenter.MeService

class EvaluateSelectPresenter : BasePresenter<IEvaluateSelectView>() {
   
  fun getSelectInfo(id:Int){

      launchRequest({MeService.getInstance().getEvaluationDetails(id)
      },

              successBlock = {

                  mView?.getEvaluateSelectSuccess(it)


              },catchBlock = {

              mView?.getEvaluateSelectError()

      })

  }

}
