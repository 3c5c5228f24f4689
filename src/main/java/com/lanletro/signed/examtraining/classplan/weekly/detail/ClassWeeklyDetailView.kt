/*
 * Receives the fetched weekly report from the presenter once its request succeeds.
 */
package com.lanletro.signed.examtraining.classplan.weekly.detail

import com.lanletro.signed.ClassWeeklyDetailBean
import com.lanletro.signed.SignedBaseView

interface ClassWeeklyDetailView : SignedBaseView {
    fun showMessage(message: ClassWeeklyDetailBean)
}
