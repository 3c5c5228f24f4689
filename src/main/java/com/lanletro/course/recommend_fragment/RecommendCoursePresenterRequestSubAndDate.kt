/*
 * Fetches the current user's subject data as a suspending presenter extension, passing the stored
 * user id to the course service.
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.CourseService
import com.lanletro.course.SubjectDataBean

suspend fun RecommendCoursePresenter.requestSubAndDate(): Response<SubjectDataBean> {
    return CourseService.instance.getNewSubjectList(UserConfig.instance.userId)
}
