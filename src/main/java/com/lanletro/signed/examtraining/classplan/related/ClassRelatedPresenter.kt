/*
 * Fetches the class-related rows for one SCID, sending fixed tableId and pageId values with the
 * SCID as mainId. Loading is shown first; success hides it and passes data.rows to the view, and
 * failure calls showError.
 */
package com.lanletro.signed.examtraining.classplan.related

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.signed.SignedClassApi

class ClassRelatedPresenter :BasePresenter<ClassRelatedView>(){

    fun getClassRelatedList(scid: String){
        val map: ArrayMap<String, Any> = ArrayMap()
        map["tableId"] = 17422
        map["pageId"] = 37144
        map["mainId"] = scid
        map["source"] = 1
        map["isInterFace"] = 1
        mView?.showLoading()
        launchRequest({
            SignedClassApi.getInstance().getClassRelatedList(map)
        },{
            mView?.hideLoading()
            mView?.showList(it.data.rows)
        },{
            mView?.showError()
        })


    }

}
