/*
 * Contract through which the presenter hands fetched class-related rows to the screen.
 */
package com.lanletro.signed.examtraining.classplan.related

import com.lanletro.signed.ClassRelatedBean
import com.lanletro.signed.SignedBaseView

interface ClassRelatedView : SignedBaseView {
    fun showList(mutableList: MutableList<ClassRelatedBean>)
}
