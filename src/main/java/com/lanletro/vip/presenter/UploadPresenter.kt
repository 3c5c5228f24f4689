/*
 * Uploads one multipart file, then records it against a homework entry, reporting each step to an
 * IUploadView. upload sends the part and hands the first parsed result to the view; saveFile takes
 * the file id returned after upload and posts a fixed form map. Both requests go through
 * launchRequest, with a success and an error callback.
 */
package com.lanletro.vip.presenter

import android.util.ArrayMap

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.vip.presenter.view.IUploadView

import okhttp3.MultipartBody

/**
 * @description 上传文件Presenter
 */
class UploadPresenter : BasePresenter<IUploadView>() {

    /**
     * 上传文件到服务器
     * @param part 文件实体
     */
    fun upload(part: MultipartBody.Part) {
        launchRequest({ ApiService.getInstance().uploadFiles(listOf(part)) }, {
            // An empty parsed list counts as failure even though the request itself succeeded;
            // only the first entry is passed on.
            val list = UploadFileUtils.parseUploadResponse(it)
            if (list.isNotEmpty()) {
                mView?.onUploadSuccess(list[0])
            } else {
                mView?.onUploadError("上传失败")
            }
        }, {
            // The error message may be null, so the fixed failure text is used instead.
            mView?.onUploadError(it ?: "上传失败")
        })
    }

    /**
     * 保存文件到服务器
     * @param homeworkId 作业id
     * @param fileId 上传文件之后返回的fileId
     */
    fun saveFile(homeworkId: String, fileId: String) {
        val map = ArrayMap<String, Any>()
        map["tableId"] = 18023
        map["pageId"] = 35219
        //固定值
        map["source"] = 1
        map["isInterFace"] = 1
        map["mainDataId"] = homeworkId
        map["FILE_ID"] = fileId
        launchRequest({ ApiService.getInstance().saveFiles(map) }, {
            // Success is judged only by the response data being numeric; any other data, including
            // null, goes to onSaveFileError.
            if (it.data is Number) {
                mView?.onSaveFileSuccess()
            } else {
                mView?.onSaveFileError("上传文件失败")
            }
        }, {
            mView?.onSaveFileError(it ?: "上传文件失败")
        })
    }
}
