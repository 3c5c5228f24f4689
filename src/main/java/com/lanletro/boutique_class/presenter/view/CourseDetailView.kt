package com.lanletro.boutique_class.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.boutique_class.bean.DetailBean
import com.lanletro.boutique_class.bean.RecommendCourseBean
import okhttp3.ResponseBody

/**
 * desc   : 课程目录及相关内容
 */
interface CourseDetailView: BaseView {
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
    fun getRecommendCoursesSuccess(list: List<RecommendCourseBean>)
    /**
     * 获取推荐课程列表错误码
     */
    fun getRecommendCoursesError()
    /**
     * 课程类型
     */
    fun getCourseTypeSuccess(courseType: Int, mainId: Int)
    /**
     * 课程类型错误码
     */
    fun getCourseTypeError()
    /**
     * 获取二维码
     */
    fun getQRCodeSuccess(qrCode: ResponseBody)
    /**
     * 获取二维码错误
     */
    fun getQRCodeError()
    /**
     * 转发记录成功
     */
    fun getShareLogSuccess(msg: Int)
    /**
     * 转发记录失败
     */
    fun getShareLogError()
}
