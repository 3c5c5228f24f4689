/*
 * Builds parameter maps keyed by tableId and pageId for homework lookups, uploads, saves and
 * deletions, sends each through launchRequest against SignedApi or ApiService, and reports the
 * result to mView. The boolean flag on each method picks one of two tableId/pageId pairs, and the
 * non-abroad branch of uploadHomework also adds extra fields. Every callback reaches the view
 * through a safe call, so nothing is shown when mView is null. Methods that show a loading dialog
 * dismiss it on both the success and error paths.
 */
package com.lanletro.signed.socialhomework

import android.util.ArrayMap

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.signed.AbroadFinishHomeworkBean
import com.lanletro.signed.AbroadHomeworkBean
import com.lanletro.signed.AbroadHomeworkParent
import com.lanletro.signed.SignedApi
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import okhttp3.MultipartBody
import okhttp3.ResponseBody

class CheckhomeworkPresenter : BasePresenter<CheckhomeworkView>() {

    fun getAbroadHomework(id: String, isAbroad: Boolean) {
        // The two branches differ only in tableId and pageId; id goes in as mainId unchanged in
        // both.
        val params = if (isAbroad) {
            ArrayMap<String, Any>().apply {
                put("tableId", "18024")
                put("pageId", "38100")
                put("mainId", id)
                put("isInterFace", 1)
                put("source", 1)
            }
        } else {
            ArrayMap<String, Any>().apply {
                put("tableId", "18752")
                put("pageId", "37907")
                put("mainId", id)
                put("isInterFace", 1)
                put("source", 1)
            }
        }
        launchRequest(
            tryBlock = {
                SignedApi.instance.getAbroadHomeworks(params)
            },
            successBlock = {
                mView?.getHomeworkSuccess(it.rows)
            },
            catchBlock = {
                mView?.getHomeworkError()
            }
        )
    }

    /**
     * Same pattern as getAbroadHomework, but mainId is an Int here rather than a String.
     */
    fun getAbroadFinishHomework(mainId: Int, isAbroad: Boolean) {
        val params = ArrayMap<String, Any>()
        if (isAbroad) {
            params["tableId"] = "18137"
            params["pageId"] = "38116"
        } else {
            params["tableId"] = "18818"
            params["pageId"] = "37802"
        }
        // These three entries are shared by both branches, so they are set after the branch.
        params["mainId"] = mainId
        params["isInterFace"] = 1
        params["source"] = 1
        launchRequest(
            tryBlock = {
                SignedApi.instance.getAbroadFinishHomeworks(params)
            },
            successBlock = {
                mView?.getFinishHomeworkSuccess(it.rows)
            },
            catchBlock = {
                mView?.getFinishHomeworkError()
            }
        )
    }

    fun upload(part: MultipartBody.Part) {
        mView?.showLoadingDialog("上传中...")
        // The single part is wrapped in a one-element list because uploadFiles takes a list.
        launchRequest(
            tryBlock = {
                ApiService.instance.uploadFiles(listOf(part))
            },
            successBlock = {
                mView?.dismissLoadingDialog()
                val data = UploadFileUtils.parseUploadResponse(it)
                if (data.isNotEmpty()) {
                    LogUtils.e("upload==" + data[0].path + "///" + data[0].id)
                    mView?.showList(data[0])
                } else {
                    ToastUtils.showShort("上传失败")
                }
            },
            catchBlock = {
                mView?.dismissLoadingDialog()
                ToastUtils.showShort("上传失败")
            }
        )
    }

    fun uploadHomework(fileIds: String, mainId: Int, content: String, ifAbroad: Boolean) {
        val params = ArrayMap<String, Any>()
        // Only the non-abroad branch sends content, so the content argument is ignored when
        // ifAbroad is true.
        if (ifAbroad) {
            params["tableId"] = 18023
            params["pageId"] = 38113
            params["FILEID"] = fileIds
            params["HN_SATATE"] = 905
            params["mainDataId"] = mainId
            params["source"] = 1
            params["isInterFace"] = 1

        } else {
            params["tableId"] = 18752
            params["pageId"] = 37798
            params["FILEID"] = fileIds
            params["WCONTENT"] = content
            params["IFWC"] = 1
            // Stamped when the map is built, just before the request is launched.
            params["WCTIME"] = TimeUtils.getNowString()
            params["mainDataId"] = mainId
            params["source"] = 1
            params["isInterFace"] = 1
        }
        mView?.showLoadingDialog()
        launchRequest(
            tryBlock = {
                SignedApi.instance.getAbroadSaveHomeworks(params)
            },
            successBlock = {
                mView?.dismissLoadingDialog()
                mView?.saveSuccess()
            },
            catchBlock = {
                mView?.dismissLoadingDialog()
                ToastUtils.showShort("上传失败")
            }
        )
    }

    fun deleteHomework(fId: Int, postion: Int) {
        val params = ArrayMap<String, Any>()
        // Always uses the same tableId/pageId pair as the non-abroad branch of
        // getAbroadFinishHomework, with no abroad variant.
        params["tableId"] = "18818"
        params["pageId"] = "37802"
        params["delIds"] = fId
        params["buttonType"] = 13
        params["isInterFace"] = 1
        params["source"] = 1
        launchRequest(
            tryBlock = {
                SignedApi.instance.deletaHomeworks(params)
            },
            successBlock = {
                LogUtils.e("deleta==$it")
                mView?.deleteSuccess(it,postion)
            },
            catchBlock = {
                mView?.deleteError()
            }
        )
    }


}
