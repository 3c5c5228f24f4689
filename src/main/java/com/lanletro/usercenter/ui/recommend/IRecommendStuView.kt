/*
 * Callbacks for the student-recommendation screen: the phone-number lookup result, the submit
 * result, and the list of countries to choose from, each with a success and a failure method.
 */
package com.lanletro.usercenter.ui.recommend

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.usercenter.data.InsertStudentBean
import com.lanletro.usercenter.data.RecommendStuSelectCountryList

interface IRecommendStuView : BaseView {

    /***
     * 查询手机号是否已经存在负责的学员
     */
    fun ifHasStudentSuccess(isStu: Int, msg: String)
    fun ifHasStudentError()

    /***
     * 提交学员信息
     */
    fun submitStuInfoSuccess(insertStudentBean: InsertStudentBean?,msg: String)
    fun submitStuInfoError(msg: String?)

    /***
     * 选择国家
     */
    fun getCoutrysSuccess(listBean: RecommendStuSelectCountryList)
    fun getContrysError()
}
