/*
 * Callbacks a family-recommendation screen receives: whether a phone number already has a student,
 * and how submitting the recommendation went.
 */
package com.lanletro.usercenter.ui.recommend

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.usercenter.data.InsertStudentBean

interface IRecommendFamilyView : BaseView {

    /***
     * 查询手机号是否已经存在负责的学员
     */
    fun ifHasStudentSuccess(isStu: Int, msg: String)
    fun ifHasStudentError()

    /***
     * 推荐成功
     */
    fun getFamilySuccess(insertStudentBean: InsertStudentBean?, msg: String)
    fun getFamilyError(msg: String)

}
