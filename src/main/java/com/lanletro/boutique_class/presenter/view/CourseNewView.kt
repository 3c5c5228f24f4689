/*
 * Callbacks a presenter uses to report course detail rows, recommended courses and a QR code, each
 * success paired with an error method that takes no arguments.
 */
package com.lanletro.boutique_class.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.boutique_class.bean.DetailBean
import com.lanletro.boutique_class.bean.RecommendCourseBean
import okhttp3.ResponseBody

/**
 * Unlike the other success callbacks here, the recommended-course list may arrive as null.
 */
interface CourseNewView: BaseView {
    /**
     * 课程目录及相关内容获取成功
     */
    fun getCourseDetailSuccess(rows: List<DetailBean>)
    /**
     * 课程目录及相关内容获取失败
     */
    fun getCourseDetailError()
    /**
     * 获取推荐课程列表
     */
    fun getRecommendCoursesSuccess(list: List<RecommendCourseBean>?)
    /**
     * 获取推荐课程列表错误码
     */
    fun getRecommendCoursesError()
    /**
     * 获取二维码
     */
    fun getQRCodeSuccess(qrCode: ResponseBody)
    /**
     * 获取二维码错误
     */
    fun getQRCodeError()
}
