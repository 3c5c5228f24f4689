/*
 * Builds the query for one session's teacher remark and shows a loading dialog before requesting
 * it. Both success and error dismiss the dialog. On success, only the first returned row reaches
 * the view.
 */
package com.lanletro.signed.examtraining.classplan.related.playback.message

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.SignedClassApi

class ClassTeacherMessagePresenter : BasePresenter<ClassTeacherMessageView>() {

    fun getTeacherMessage(csid:String){
        val params = ArrayMap<String, Any>()
        params["tableId"] = 17793
        params["pageId"] = 37145
        // The user id and the session id are the only values that change between calls.
        params["mainId"] = UserConfig.getInstance().userId
        params["CSID_searchEleId"] = csid
        params["CSID_4_andOr"] = 0
        params["source"] = 1
        params["isInterFace"] = 1

        mView?.showLoadingDialog()
        launchRequest({
            SignedClassApi.getInstance().getTeacherMessage(params)
        }, successBlock = {
            mView?.dismissLoadingDialog()
            mView?.showMessage(it.data.rows[0])
        }, catchBlock = {
            mView?.dismissLoadingDialog()
        })
    }
}
