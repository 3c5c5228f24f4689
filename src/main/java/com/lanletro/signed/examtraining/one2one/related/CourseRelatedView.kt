/*
 * Contract for a screen that receives and displays a list of course entries.
 */
package com.lanletro.signed.examtraining.one2one.related

import com.lanletro.signed.CourseRelatedBean
import com.lanletro.signed.SignedBaseView

interface CourseRelatedView : SignedBaseView {
    fun showList(list: List<CourseRelatedBean>)
}
