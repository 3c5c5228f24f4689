/*
 * Changes the user's avatar in two separate calls. uploadAvatar sends one multipart file through
 * the shared upload endpoint and reports the first parsed upload result. updateAvatarId then saves
 * a given value as the user's STU_HEAD field. The caller must chain them itself. Every outcome
 * goes through the nullable mView, so results are dropped while no view is attached.
 */
package com.lanletro.usercenter.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import com.lanletro.usercenter.presenter.view.IUploadAvatarView

import okhttp3.MultipartBody

class UploadAvatarPresenter : BasePresenter<IUploadAvatarView>() {
    /**
     * 上传头像
     */
    fun uploadAvatar(part: MultipartBody.Part) {
        launchRequest(
            { ApiService.instance.uploadFiles(mutableListOf(part)) },
            { data ->
                val result = UploadFileUtils.parseUploadResponse(data)
                // Only the first parsed entry is used, and an empty parse result counts as a
                // failure.
                if(result.isNotEmpty()){
                    mView?.onUploadAvatarSuccess(result[0])
                }else{
                    mView?.onUploadAvatarError("上传头像失败")
                }
            },
            { mView?.onUploadAvatarError(it) }
        )
    }

    /**
     *更新用户头像
     */
    fun updateAvatarId(avatarId:String){
        val paramsInfo = ParamsInfo.ParamsInfoNew("448", "25826", mainDataId = UserConfig.instance.userId)
        val params = paramsInfo.params
        with(params){
            this["STU_HEAD"] = avatarId
        }

        // Success is true only when the server echoes the current userId. A request error also
        // reports false.
        launchRequest(
            { MeService.instance.updateUserAvatar(params) },
            { data ->
                mView?.onUpdateUserAvatar(data == UserConfig.instance.userId)
            },
            { mView?.onUpdateUserAvatar(false) }
        )
    }
}
