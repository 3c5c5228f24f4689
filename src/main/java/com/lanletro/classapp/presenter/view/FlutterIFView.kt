/*
 * Callbacks a presenter uses to report results to a screen: a path to show, order id and
 * order-detail lookups that pass the course id and free flag back unchanged, and share-image
 * success or failure.
 */
package com.lanletro.classapp.presenter.view

import android.util.ArrayMap

import com.lanletro.baselibrary.utils.musicUtils.AppShareImage
import com.lanletro.course.CourseList
import com.lanletro.course.NewOrderInfoBean
import com.lanletro.signed.SignedBaseView

interface FlutterIFView : SignedBaseView {

    fun showList(path:String)
    //查询订单
    fun getNewOrderIdSuccess(map: ArrayMap<String, Any>,courseId:String,isFree: Boolean)
    fun getNewOrderIdError(errMsg: String)
    //查询订单详情
    fun getNewOrderInfoSuccess(list: List<NewOrderInfoBean>,courseId:String,isFree: Boolean)
    //获取分享图片
    fun getBgImageSuccess(imageData: CourseList<AppShareImage>)
    fun getBgImageError(errMsg: String)

}
