/*
 * Presenter that sends two requests through launchRequest and passes each outcome to the attached
 * view: a student lookup by phone, and a save of parent-entered student details. Callbacks use
 * mView?, so they do nothing when no view is attached.
 */
package com.lanletro.usercenter.ui.recommend

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService

class RecommendFamilyPresenter : BasePresenter<IRecommendFamilyView>() {

    fun studentSelect(phone: String) {
        // Success hands the view the response rows and message; the failure callback carries no
        // details.
        launchRequest({ MeService.getInstance().ifHasStudentSelect(phone) }, { data ->
            mView?.ifHasStudentSuccess(data.data.rows, data.msg)
        }, {
            mView?.ifHasStudentError()
        })
    }

    fun submitFamilyInfo(name: String, phone: String, ADDRESS: String, REMARK: String, STU_EMAIL: String) {
        // Integer.parseInt throws NumberFormatException for a non-numeric userId, before any
        // request starts.
        val arrayMap = ArrayMap<String, Any>()
        //学生id
        arrayMap["PK_STU_ID"] = Integer.parseInt(UserConfig.instance.userId)
        //学生名称
        arrayMap["STU_NAME"] = name
        //学生手机号
        arrayMap["STU_PHONE"] = phone
        //学生地址
        arrayMap["ADDRESS"] = ADDRESS
        //家长备注
        arrayMap["REMARK"] = REMARK
        //学生邮箱
        arrayMap["STU_EMAIL"] = STU_EMAIL
        // Unlike the lookup, the failure callback forwards its message to the view.
        launchRequest({ MeService.getInstance().getMarketStudentParentSave(arrayMap) }, { data ->
            mView?.getFamilySuccess(data.data, data.msg)
        }, { msg ->
            mView?.getFamilyError(msg)
        })
    }

}
