/*
 * Callbacks for subject selection, each success paired with an error callback that takes no
 * arguments: loading the subject list, updating a choice, and a second load-and-save pair using
 * SubjectDataBean and an Int status.
 */
package com.lanletro.usercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.usercenter.data.SubjectData
import com.lanletro.usercenter.data.SubjectDataBean

interface SubjectView : BaseView {
    fun getSubjectListSuccess(list: List<SubjectData>)
    fun getError()

    fun updateSubjectSuccess(data: Int)
    fun updateSubjectError()

    fun getNewSubjectListSuccess(subjectDataBean: SubjectDataBean)
    fun getNewSubjectListError()

    fun saveNewSubjectSuccess(status: Int)
    fun saveNewSubjectError()
}
