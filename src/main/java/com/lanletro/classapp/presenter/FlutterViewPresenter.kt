/*
 * Sends network requests through launchRequest and reports each outcome to the attached view,
 * which may be null, in which case the callbacks do nothing. An upload sends one multipart part
 * and passes the response text to the view. The order calls build parameter maps from the stored
 * user id and a stored source-student value that defaults to "0". A last call fetches a background
 * image with constant ids.
 */
package com.lanletro.classapp.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.classapp.presenter.view.FlutterIFView
import com.lanletro.course.CourseService
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import okhttp3.MultipartBody

class FlutterViewPresenter : BasePresenter<FlutterIFView>() {

    fun upload(part: MultipartBody.Part) {
        // The dialog is dismissed in both the success and the error callback, so it closes
        // whichever way the request ends.
        mView?.showLoadingDialog("上传中...")
        launchRequest({
            ApiService.getInstance().uploadFiles(mutableListOf(part))
        }, { response ->
            mView?.dismissLoadingDialog()
            LogUtils.d("uploadit=" + response)
            val result = response.string()

            // The response text is passed on unparsed; the view must interpret it.
            mView?.showList(result)
        }, { error ->
            mView?.dismissLoadingDialog()
            // Only a toast is shown on failure; the view gets no error callback.
            ToastUtils.showShort("上传失败")
        })
    }







    /**
     * 获取订单id和sourceId
     */
    fun getOrderIdAndSourceStuId(courseId: String, isFree: Boolean) {
        val patMap = ArrayMap<String, Any>()
        val userId = UserConfig.getInstance().userId
        var sourceId = "0"
        val sourceCourseId = spNormal().getString("SourceCourseId")
        // The stored source student is used only when this course matches the stored
        // SourceCourseId; otherwise sourceId stays "0".
        if (courseId == sourceCourseId) {
            (spNormal().getString("SourceStudent") ?: "").run {
                if (isNotEmpty()) {
                    sourceId = this
                }
            }
        }
        // Each underscore-separated value pairs by position with a name in paramtype, so both
        // strings must change together. For example, courseId "12", userId "7" and no match give
        // "12_7_0_0_0_0_0_…".
        patMap["paramvalue"] = "${courseId}_${userId}_0_0_0_0_${sourceId}_56df76b60cf2beac602aaed3_0_@a"
        patMap["paramtype"] = "epId_stuId_qdUserId_sourceOpenId_maId_yhNum_sourceStuId_proId_marketId_content"
        patMap["callname"] = "exe_quick_shopping_order_new"
        patMap["isInterFace"] = 1
        patMap["source"] = 1

        launchRequest({
            CourseService.instance.setSourceStudent(patMap)
        }, {
            // courseId and isFree are passed back so the view can continue without this presenter
            // keeping state.
            mView?.getNewOrderIdSuccess(it, courseId, isFree)
        }, { error ->
            mView?.getNewOrderIdError(error)
        })
    }

    /**
     * 创建新版订单信息
     */
    fun createNewOrder(courseId: String,orderId: String, isFree: Boolean) {
        val userId = UserConfig.getInstance().userId
        var sourceId = "0"
        (spNormal().getString("SourceStudent") ?: "").run {
            if (isNotEmpty()) {
                sourceId = this
            }
        }
        val patMap = ArrayMap<String, Any>()
        patMap["courseId"] = courseId
        patMap["userId"] = userId
        patMap["sourceUserId"] = sourceId
        launchRequest({
            CourseService.instance.createOrderNewUrl(patMap)
        }, {
            mView?.getNewOrderInfoSuccess(it, courseId, isFree)
        }, { error ->
            mView?.getNewOrderIdError(error)
        })
    }

    fun ImageBg() {
        val patMap = ArrayMap<String, Any>()
        patMap["tableId"] = 18251
        patMap["pageId"] = 47934
        launchRequest({
            CourseService.instance.getBgImage(patMap)
        }, {
            mView?.getBgImageSuccess(it)
        }, { error ->
            mView?.getBgImageError(error)
        })
    }
}
