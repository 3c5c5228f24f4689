/*
 * Callbacks for a tag list result with an index, or for a failed tag request.
 */
package com.lanletro.course.career_plan_select_project

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.SPTagsModel

interface SelectProjectView : BaseView {

    fun getSPTagListSuccess(list: SPTagsModel, index: Int)

    fun getSPTagListError()
}
