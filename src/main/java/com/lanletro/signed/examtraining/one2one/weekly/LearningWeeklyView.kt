/*
 * Callbacks the presenter uses to hand the weekly report list to the screen.
 */
package com.lanletro.signed.examtraining.one2one.weekly

import com.lanletro.signed.ClassProgressBean
import com.lanletro.signed.SignedBaseView

interface LearningWeeklyView : SignedBaseView {

    fun showLearningWeeklyList(list: List<ClassProgressBean>)
}
