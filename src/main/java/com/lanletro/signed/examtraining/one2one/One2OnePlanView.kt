/*
 * Contract the presenter uses to pass a non-empty list of course stages to the screen.
 */
package com.lanletro.signed.examtraining.one2one

import com.lanletro.signed.CourseStageBean
import com.lanletro.signed.SignedBaseView

interface One2OnePlanView:SignedBaseView {

    fun showCourseStage(list:List<CourseStageBean>)
}
