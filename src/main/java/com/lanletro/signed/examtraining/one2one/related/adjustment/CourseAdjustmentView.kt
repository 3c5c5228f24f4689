/*
 * Callback the adjustment presenter invokes after a successful adjustment request.
 */
package com.lanletro.signed.examtraining.one2one.related.adjustment

import com.lanletro.signed.SignedBaseView

interface CourseAdjustmentView:SignedBaseView {
    fun adjustmentSuccess()
}
