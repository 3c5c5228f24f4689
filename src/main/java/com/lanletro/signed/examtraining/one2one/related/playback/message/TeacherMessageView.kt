/*
 * Callback the presenter uses to hand one loaded teacher message to the screen.
 */
package com.lanletro.signed.examtraining.one2one.related.playback.message

import com.lanletro.signed.SignedBaseView
import com.lanletro.signed.TeacherMessageBean

interface TeacherMessageView : SignedBaseView {
   fun  showMessage(message: TeacherMessageBean)
}
