/*
 * The presenter uses this contract to hand one loaded remark to the activity.
 */
package com.lanletro.signed.examtraining.classplan.related.playback.message

import com.lanletro.signed.ClassTeacherMessageBean
import com.lanletro.signed.SignedBaseView

interface ClassTeacherMessageView : SignedBaseView{
    fun showMessage(message: ClassTeacherMessageBean)
}
