/*
 * Receives presenter results: a paged tag-course list or its error, and order success carrying the
 * caller's list position, or an error message.
 */
package com.lanletro.course.tag_fragment

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPCommonListModel
import com.lanletro.course.TagCourseBean

interface TagFragmentView : BaseView {

    fun getCourseListSuccess(course: SPCommonListModel<TagCourseBean>)

    fun getCourseListError(errorMsg: String?)

    fun getOrderIdSuccess(position: Int)

    fun getOrderIdError(msg: String?)
}
