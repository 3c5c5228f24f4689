/*
 * Callbacks for avatar changes: the outcome of uploading the image and a boolean result of
 * updating the user's avatar.
 */
package com.lanletro.usercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.UploadResultBean

interface IUploadAvatarView : BaseView {
    fun onUploadAvatarSuccess(avatar: UploadResultBean)

    fun onUploadAvatarError(errMsg: String?)

    fun onUpdateUserAvatar(success: Boolean)
}
