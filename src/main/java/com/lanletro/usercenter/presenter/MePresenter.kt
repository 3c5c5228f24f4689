/*
 * Builds request parameter maps from the signed-in user in UserConfig and sends each one through
 * MeService with the base presenter's launchRequest, which takes a request block, a success
 * handler and a failure handler. Each public method stands alone and keeps no state between calls,
 * since it reads the user from UserConfig every time. Results go to the attached IMeView through
 * mView, and safe calls mean nothing is delivered when no view is attached.
 */
package com.lanletro.usercenter.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.params.CommonKeys
import com.lanletro.baselibrary.bean.params.ParamsAjaxList
import com.lanletro.baselibrary.bean.user.UserData
import com.lanletro.baselibrary.utils.SystemUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import com.lanletro.usercenter.data.MeNewBean
import com.lanletro.usercenter.presenter.view.IMeView
import com.blankj.utilcode.util.AppUtils

class MePresenter : BasePresenter<IMeView>() {

    fun getUserInfo() {
        val mUserId = UserConfig.getInstance().userId

        // The fixed list arguments come from ParamsAjaxList, and the entries added below filter
        // that list down to the current user.
        val params = ParamsAjaxList(
            "448", "24654", 1, 0, 20,
            proId = "56df76b60cf2beac602aaed3"
        ).params
        params[CommonKeys.ifAjaxCount] = true

        var condition = 0
        // Both condition keys are set to 0, and the user id fills both the search value and the
        // search id keys.
        params["userId_4_andOr"] = condition
        params["userId_4_dicCond_pld"] = condition
        params["userId_searchEle"] = mUserId
        params["userId_searchEleId"] = mUserId

        launchRequest({
            MeService.getInstance().getUserInfo(params)
        }, { response: Response<UserData> ->
            mView?.getUserInfoSuccess(response.data)
        }, {
            mView?.getUserInfoError()
        })
    }

    fun getLists(){
        val params = ArrayMap<String, Any?>()
        params["userId"] = UserConfig.getInstance().userId
        params["terminalType"] = 2
        params["pageId"] = 4
        //家长有patriarchId
        if(!UserConfig.getInstance().PID.isNullOrEmpty() && UserConfig.getInstance().PID != "null"){
            params["patriarchId"] = UserConfig.getInstance().PID
        }

        launchRequest({
            MeService.getInstance().getUserPermission(params)
        },{ response: Response<List<MeNewBean>> ->
            mView?.getListSuccess(response.data)
        },{
            mView?.getListError()
        })
    }

    fun getOperateLogAdd(productId: Int, visitName: String, btnId: Int?){
        val params = ArrayMap<String, Any?>()
        if (UserConfig.getInstance().isLogin()) { //已登录
            params["userId"] = UserConfig.getInstance().userId
        }
        params["ZD_SOURCE"] = 4
        params["ZD_DEVICE"] = 2
        // A productId of 0 or less means there is no product, so the key is left out.
        if(productId > 0){
            params["PK_ECSHOP_PRODUCT"] = productId
        }
        // The device model, OS version and app version describe the client that sends this log
        // entry.
        params["PHONE_MODEL"] = SystemUtil.getSystemModel()
        params["PHONE_VERSION"] = SystemUtil.getSystemVersion()
        params["BROWSE_NAME"] = visitName
        params["PK_BUTTON_TO_JUMP"] = btnId
        params["PK_BUTTON_TO_JUMP"] = btnId //跳转按钮id
        params["VERSION"] = AppUtils.getAppVersionName()//当前版本
        launchRequest({
            MeService.getInstance().getOperateLogAdd(params)
        }, {
            mView?.getLogSuccess(it)
        }, {
            mView?.onError(it)
        })
    }

    fun getTotalMsg() {
        val params = ArrayMap<String, Any?>()
        params["userId"] = UserConfig.getInstance().userId

        launchRequest({
            MeService.getInstance().getTotalMsg(params)
        }, {
            mView?.getTotalMsgSuccess(it)
        }, {
            // Unlike the other failure handlers, this one passes the failure value on to the
            // view's onError.
            mView?.onError(it)
        })
    }

}
