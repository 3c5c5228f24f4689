/*
 * Edits the user's profile (user name, real name and gender) through a single update request that
 * always sends all three fields. Each public method replaces one field and takes the other two
 * from the values cached in UserConfig. updateUserInfo turns the gender text into a numeric code,
 * posts the request and reports the outcome to the attached view.
 */
package com.lanletro.usercenter.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import com.lanletro.usercenter.presenter.view.IUserInfoView
import com.blankj.utilcode.util.LogUtils

class UserInfoPresenter : BasePresenter<IUserInfoView>() {


    fun updateUserName(userName:String){
        updateUserInfo(userName,UserConfig.instance.stuActualName,UserConfig.instance.gender)
    }

    fun updateUserTrueName(trueName:String){
        updateUserInfo(UserConfig.instance.userName,trueName,UserConfig.instance.gender)
    }

    fun updateUserGender(userGender:String){
        updateUserInfo(UserConfig.instance.userName,UserConfig.instance.stuActualName,userGender)
    }

    private fun updateUserInfo(userName:String,trueName:String, userGender:String ){
        // 性别对应的服务端编码：男 167，女 168，其他 169
        var gender = if(userGender=="男") 167 else if(userGender=="女") 168 else 169

        val paramsInfo = ParamsInfo.ParamsInfoNew("448", "25777", mainDataId = UserConfig.instance.userId)
        val params = paramsInfo.params
        with(params){
            this["user_name"] = userName
            this["real_name"] = trueName
            this["sex"] = gender
        }

        launchRequest(
            { MeService.instance.updateUserInfo(params) },
            {
                LogUtils.i(it.toString())
                // The response counts as success only when its string form equals the current
                // userId. Any other value shows the fixed failure message.
                if(it.toString() == UserConfig.instance.userId){
                    mView?.onUpdateUserInfoSuccess()
                }else{
                    mView?.onUpdateUserInfoError("修改失败")
                }
            },
            { mView?.onUpdateUserInfoError(it) }
        )
    }
}
