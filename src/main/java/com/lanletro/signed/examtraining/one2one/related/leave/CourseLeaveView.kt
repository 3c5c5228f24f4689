/*
 * The contract the presenter calls back on: tips to display, and a signal that a leave submission
 * succeeded.
 */
package com.lanletro.signed.examtraining.one2one.related.leave

import com.lanletro.signed.CourseLeaveTipsBean
import com.lanletro.signed.SignedBaseView

interface CourseLeaveView : SignedBaseView {
    fun showTips(tips: CourseLeaveTipsBean)

    fun leaveSuccess()
}
