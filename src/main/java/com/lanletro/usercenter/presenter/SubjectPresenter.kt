/*
 * Loads the user's subject list and saves new or edited subject and exam-date entries through
 * MeService. Each request is built from the current user id and given to launchRequest, which
 * takes callbacks that notify the view. Add and update send the same fields, but update also sends
 * the record id.
 */
package com.lanletro.usercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import com.lanletro.usercenter.data.AddSubjectBean
import com.lanletro.usercenter.data.SubjectDataBean
import com.lanletro.usercenter.presenter.view.SubjectView
import com.blankj.utilcode.util.LogUtils

class SubjectPresenter : BasePresenter<SubjectView>() {

    fun getNewSubjectList() {
        // Only the response's data field reaches the view. On failure the view gets getError with
        // no details, and the error is only logged.
        launchRequest({MeService.instance.getNewSubjectList(UserConfig.instance.userId)},
            {mView?.getNewSubjectListSuccess(it.data)},
            {mView?.getError();LogUtils.e(it)})
    }

    fun addSubAndDate(subjectId: Int, subjectDate: String) {
        val map = ArrayMap<String, Any>()
        // Here userId is converted with toInt before it is sent, unlike in the PC-login request.
        map["userId"] = UserConfig.instance.userId.toInt()
        map["subjectTypeID"] = subjectId
        map["examTime"] = subjectDate
        // The view receives only the state field of the response data, and save errors are passed
        // on without details.
        launchRequest({MeService.instance.addSubjectsNew(map)}, {mView?.saveNewSubjectSuccess(it.data.state)}, {mView?.saveNewSubjectError()})
    }

    fun updateSubAndDate(subjectId: Int, subjectDate: String, sId: Int) {
        val map = ArrayMap<String, Any>()
        map["userId"] = UserConfig.instance.userId.toInt()
        map["subjectTypeID"] = subjectId
        // sId, sent under the "id" key, picks the entry to change. The other keys match the ones
        // in addSubAndDate.
        map["id"] = sId
        map["examTime"] = subjectDate
        launchRequest({MeService.instance.updateSubjects(map)}, {mView?.updateSubjectSuccess(it.data)}, {mView?.updateSubjectError()})
    }
}
