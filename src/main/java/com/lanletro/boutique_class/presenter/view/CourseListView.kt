package com.lanletro.boutique_class.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.boutique_class.bean.Rows

/**
 * desc   : 课程列表
 */
interface CourseListView: BaseView {

    /**
     * 请求课程列表成功
     */
    fun getCourseListSuccess(list: Rows)
    /**
     * 请求课程列表错误码
     */
    fun getCourseListError()
}
