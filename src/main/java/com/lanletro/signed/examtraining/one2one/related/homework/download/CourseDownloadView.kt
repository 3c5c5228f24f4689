package com.lanletro.signed.examtraining.one2one.related.homework.download

import com.lanletro.signed.CourseDownloadBean
import com.lanletro.signed.SignedBaseView

/**
 * Contract the presenter uses to hand loaded rows to the screen.
 */
interface CourseDownloadView : SignedBaseView {

    fun showList(list: List<CourseDownloadBean>)
}
