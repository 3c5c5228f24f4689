/*
 * Callbacks driven by the presenter: showList receives the first parsed upload result, and
 * saveSuccess follows a successful homework submission.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.upload

import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.signed.SignedBaseView

interface CourseUploadView : SignedBaseView {
    fun showList(bean: UploadResultBean)
    fun saveSuccess()
}
