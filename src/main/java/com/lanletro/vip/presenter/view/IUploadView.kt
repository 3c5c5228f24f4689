/*
 * Callbacks that UploadPresenter drives: one success and error pair for the file upload, one for
 * saving it.
 */
package com.lanletro.vip.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.UploadResultBean

interface IUploadView : BaseView {

    /**
     * 上传文件失败
     */
    fun onUploadError(errorMsg: String)

    /**
     * 上传文件成功
     */
    fun onUploadSuccess(resultBean: UploadResultBean)

    /**
     * 保存文件失败
     */
    fun onSaveFileError(errorMsg: String)

    /**
     * 保存文件成功
     */
    fun onSaveFileSuccess()
}
