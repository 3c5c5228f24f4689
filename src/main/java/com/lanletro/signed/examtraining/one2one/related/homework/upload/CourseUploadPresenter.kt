/*
 * Uploads one file part through the shared upload service, parses the reply and passes the first
 * result to the view. It then submits a homework record that points to uploaded file ids through
 * the signed API. Each request shows a loading dialog first. The dialog is dismissed in both the
 * success and the error callbacks, so any new path must dismiss it too.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.upload

import android.util.ArrayMap

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.signed.SignedApi
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import okhttp3.MultipartBody

class CourseUploadPresenter : BasePresenter<CourseUploadView>() {

    fun upload(part: MultipartBody.Part) {
        mView?.showLoadingDialog("上传中...")
        launchRequest({
            ApiService.getInstance().uploadFiles(listOf(part))
        }, successBlock = {
            mView?.dismissLoadingDialog()
            val resultList = UploadFileUtils.parseUploadResponse(it)
            if (resultList.isNotEmpty()) {
                // Only the first parsed result is forwarded, because a single part is sent; an
                // empty parse is treated as a failed upload.
                mView?.showList(resultList[0])
            } else ToastUtils.showShort("上传失败")
        }, catchBlock = {
            mView?.dismissLoadingDialog()
            ToastUtils.showShort("上传失败")
        })
    }

    fun uploadHomework(fileIds: String, hnid: String, isFromClass: Boolean) {
        val map = ArrayMap<String, Any>()
        // Both branches send the same file ids, hnid, source, interface flag and submit time. They
        // differ only in table and page ids and in the state key name, SATATE versus HN_SATATE.
        if (isFromClass) {
            map["tableId"] = 17736
            map["pageId"] = 37158
            map["FILEID"] = fileIds
            map["SATATE"] = 905
            map["mainDataId"] = hnid
            map["source"] = 1
            map["isInterFace"] = 1
            map["SUBMIT_DATE"] = TimeUtils.getNowString()
        } else {
            map["tableId"] = 17677
            map["pageId"] = 37192
            map["FILEID"] = fileIds
            map["HN_SATATE"] = 905
            map["SUBMIT_DATE"] = TimeUtils.getNowString()
            map["mainDataId"] = hnid
            map["source"] = 1
            map["isInterFace"] = 1
        }

        mView?.showLoadingDialog()

        launchRequest(
            { SignedApi.getInstance().uploadHomework(map) },
            {
                mView?.dismissLoadingDialog()
                // The response body is ignored; any successful completion is reported as a save.
                mView?.saveSuccess()
            },
            {
                mView?.dismissLoadingDialog()
                ToastUtils.showShort("上传失败")
            }
        )
    }


}
