/*
 * Callback the presenter uses to deliver fetched class rows to the screen.
 */
package com.lanletro.signed.examtraining.classplan

import com.lanletro.signed.ClassBean
import com.lanletro.signed.SignedBaseView

interface ClassPlanView : SignedBaseView {

    fun showClassList(list: List<ClassBean>)
}
