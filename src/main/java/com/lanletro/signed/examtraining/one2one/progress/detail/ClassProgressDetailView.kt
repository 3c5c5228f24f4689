/*
 * Contract for a screen that receives and displays a list of class progress detail rows.
 */
package com.lanletro.signed.examtraining.one2one.progress.detail

import com.lanletro.signed.CourseClassProgressDetailBean
import com.lanletro.signed.SignedBaseView

interface ClassProgressDetailView : SignedBaseView {
    fun showList(list: List<CourseClassProgressDetailBean>)
}
