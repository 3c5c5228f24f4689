/*
 * Contract the presenter uses to hand loaded rows to the screen, alongside the SignedBaseView
 * status switches.
 */
package com.lanletro.signed.examtraining.classplan.related.homework.correct

import com.lanletro.signed.ClassCorrectBean
import com.lanletro.signed.SignedBaseView

interface ClassCorrectView : SignedBaseView {
    fun showList(list: List<ClassCorrectBean>)
}
