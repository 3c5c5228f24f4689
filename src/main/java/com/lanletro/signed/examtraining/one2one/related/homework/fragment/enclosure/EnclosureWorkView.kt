/*
 * Contract the presenter uses to hand a loaded, non-empty homework list to the fragment.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.fragment.enclosure

import com.lanletro.signed.HomeworkBean
import com.lanletro.signed.SignedBaseView

interface EnclosureWorkView : SignedBaseView {
    fun showEnclosureWorkList(list: List<HomeworkBean>)
}
