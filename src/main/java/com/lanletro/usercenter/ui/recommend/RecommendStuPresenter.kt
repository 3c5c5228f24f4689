/*
 * Connects the recommend-student screen to MeService: each public method starts one request
 * through launchRequest and reports success or failure to the attached view through callbacks. The
 * view is reached through nullable mView, so a result that arrives after the view is gone is
 * dropped.
 */
package com.lanletro.usercenter.ui.recommend

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import com.blankj.utilcode.util.LogUtils

class RecommendStuPresenter : BasePresenter<IRecommendStuView>() {


    /**
     * Checks whether a student already exists for this phone and passes the returned rows and
     * server message to the view.
     */
    fun studentSelect(phone: String) {
        launchRequest({ MeService.instance.ifHasStudentSelect(phone) },
                {
                    mView?.ifHasStudentSuccess(it.data.rows, it.msg)
                }, {
            mView?.ifHasStudentError()
        })
    }

    fun getCountryGradeList() {
        launchRequest({ MeService.instance.getMarketStudentShow() },
                { it ->
                    mView?.getCoutrysSuccess(it.data)
                }, {
            mView?.getContrysError()
        })
    }

    fun submitStuInfo(
            name: String,
            phone: String,
            PRODUCT_TYPE: String,
            grateId: Int,
            REMARK: String,
            STU_EMAIL: String
    ) {
        val map = ArrayMap<String, Any>()
        // The student id comes from the current user's stored id and is sent as an Int.
        map.put("PK_STU_ID", UserConfig.instance.getUserId().toInt())
        map.put("STU_NAME", name)
        map.put("STU_PHONE", phone)
        map.put("PRODUCT_TYPE", PRODUCT_TYPE)
        // The grade id goes out under the key EDUCATION.
        map.put("EDUCATION", grateId)
        map.put("REMARK", REMARK)
        map.put("STU_EMAIL", STU_EMAIL)
        LogUtils.d("phone===${map}")
        launchRequest({ MeService.instance.getMarketStudentSave(map) },
                {
                    mView?.submitStuInfoSuccess(it.data, it.msg)
                }, {
            // Unlike the other error callbacks, this one passes the failure value on to the view.
            mView?.submitStuInfoError(it)
        })

    }


}
