/*
 * Runs the project-list request and hands the outcome to the view: success passes data.data.rows,
 * and error reports failure without details. The mView safe calls drop the result when mView is
 * null. major_children_id receives the fragment's sMajorId.
 */
package com.lanletro.course.career_plan_select_project

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.course.CourseService

class SelectProjectTabPagePresenter : BasePresenter<SelectProjectTabPageView>() {


    fun getProjectListByMajorId(majorId: String, major_children_id: String, industry_id: String) {
        launchRequest(
                tryBlock = {
                    CourseService.getInstance().getProjectsByMajorId(majorId,major_children_id,industry_id)
                },
                successBlock = { data ->
                    mView?.getProjectListSuccess(data.data.rows)

                },
                catchBlock = { _ ->
                    mView?.getProjectListError()
                }
        )

    }

}
