/*
 * Callbacks a presenter uses to hand tag results and save outcomes to the screen.
 */
package com.lanletro.course.tag

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.PhaseTagCommenNew
import com.lanletro.course.StudyGoalTag

interface TagView : BaseView {
    fun getError()
    fun getStudyGoalError()
    fun getStudyGoalSuccess(studyGoalList:List<StudyGoalTag>)
    fun successNew2(phaseTagCommen: PhaseTagCommenNew)

    fun saveSuccess()

    fun saveError()

    /**
     * Receives the response data untyped.
     */
    fun savePhaseSuccess(data : Any)
}
