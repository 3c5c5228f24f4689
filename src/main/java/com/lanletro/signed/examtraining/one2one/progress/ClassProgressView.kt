/*
 * Callback through which the presenter delivers fetched class-progress rows to the screen.
 */
package com.lanletro.signed.examtraining.one2one.progress

import com.lanletro.signed.ClassProgressBean
import com.lanletro.signed.SignedBaseView

interface ClassProgressView : SignedBaseView {
    fun showClassProgressList(list: List<ClassProgressBean>)
}
