/*
 * Lets the presenter hand the fetched weekly reports to the screen, alongside SignedBaseView's
 * loading and error calls.
 */
package com.lanletro.signed.examtraining.classplan.weekly

import com.lanletro.signed.ClassLearningWeeklyBean
import com.lanletro.signed.SignedBaseView

interface ClassLearningWeeklyView : SignedBaseView {
    fun showLearningWeeklyList(list: List<ClassLearningWeeklyBean>)

}
