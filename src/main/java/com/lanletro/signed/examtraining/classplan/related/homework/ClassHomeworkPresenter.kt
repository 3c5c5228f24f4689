/*
 * Loads one class's homework rows through SignedClassApi, filtered by the two IDs along with fixed
 * table and page values. The view switches to loading before the call, to empty on null or empty
 * rows, to content plus showList otherwise, and to error on failure.
 */
package com.lanletro.signed.examtraining.classplan.related.homework

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedClassApi

public class ClassHomeworkPresenter : BasePresenter<ClassHomeworkView>() {

  public fun getHomeworks(scid: String, csid: String) {
    val params: ArrayMap<String, Any> = ArrayMap()
    params["tableId"] = 17736
    params["pageId"] = 37149
    params["SCID_searchEleId"] = scid
    params["SCID_4_andOr"] = 0
    params["CSID_searchEleId"] = csid
    params["CSID_4_andOr"] = 0
    params["source"] = 1
    params["isInterFace"] = 1
    mView?.switchLoadingStatus()
    launchRequest({
      SignedClassApi.getInstance().getHomeworks(params)
    }, {
      if (it.data.rows == null || it.data.rows!!.isEmpty())
        mView?.switchEmptyStatus()
      else {
        mView?.switchContentStatus()
        mView?.showList(it.data.rows!!)
      }
    }, {
      mView?.switchErrorStatus()
    })
  }

}
