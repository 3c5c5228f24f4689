/*
 * Callbacks the homework presenter uses to report results to the check-homework screen: the detail
 * load and the finished-homework load, each with success and error, plus upload, save and delete.
 */
package com.lanletro.signed.socialhomework

import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.signed.AbroadFinishHomeworkBean
import com.lanletro.signed.AbroadHomeworkBean
import com.lanletro.signed.SignedBaseView

interface CheckhomeworkView : SignedBaseView {
    /**
     * 获取作业详情成功
     */
    fun getHomeworkSuccess(list: List<AbroadHomeworkBean>)


    fun getHomeworkError()

    /**
     * 获取完成作业成功
     */
    fun getFinishHomeworkSuccess(list: List<AbroadFinishHomeworkBean>)

    fun getFinishHomeworkError()

    /**
     * 显示上传文件  之后显示在适配器里面
     */
    fun showList(bean: UploadResultBean)

    /**
     * 保存成功
     */
    fun saveSuccess()
    /**
     * postion is echoed back from the delete request so the screen removes the same row.
     */
    fun deleteSuccess(result: Any, postion: Int)
    fun deleteError()
}
