/*
 * Uploads a single feedback picture and submits a feedback form, reporting each outcome to the
 * attached view, whose calls are skipped when no view is attached. Both requests go through
 * launchRequest, which delivers either a success or an error callback.
 */
package com.lanletro.usercenter.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.params.ParamsInfo
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.usercenter.MeService
import com.lanletro.usercenter.presenter.view.IFeedBackView

import okhttp3.MultipartBody

class FeedBackPresenter : BasePresenter<IFeedBackView>() {

    fun uploadPic(part: MultipartBody.Part) {
        launchRequest(
            tryBlock = { ApiService.getInstance().uploadFiles(mutableListOf(part)) },
            successBlock = { data ->
                val list = UploadFileUtils.parseUploadResponse(data)
                if (list.isNotEmpty()) {
                    // Only the first parsed entry reaches the view.
                    mView?.onUploadPicSuccess(list[0])
                } else {
                    // An empty parse result is reported through the same callback as a failed
                    // request.
                    mView?.onUploadPicError("上传图片失败")
                }
            },
            catchBlock = { msg -> mView?.onUploadPicError(msg) }
        )
    }

    fun feedBack(type: Int, content: String, picId: String?) {
        val params = ParamsInfo.ParamsInfoNew("18526", "24774").params
        params["STU_ID"] = UserConfig.getInstance().userId
        params["STU_NAME"] = UserConfig.getInstance().userName
        params["FEEDBACK_TYPE"] = type
        params["DESCRIPTION"] = content
        // A null picId is sent as an empty string, so the key is always present.
        params["DESCRIPTION_PICTURE"] = picId ?: ""
        // Any error becomes false and its message is dropped.
        launchRequest(
            tryBlock = { MeService.getInstance().feedBack(params) },
            successBlock = { mView?.onFeedBackResult(true) },
            catchBlock = { mView?.onFeedBackResult(false) }
        )
    }
}
