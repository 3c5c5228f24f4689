/*
 * Adds to the shared base view the callback that receives the loaded courseware rows.
 */
package com.lanletro.signed.examtraining.one2one.related.courseware

import com.lanletro.signed.CoursewareBean
import com.lanletro.signed.SignedBaseView

interface CoursewareView : SignedBaseView {

    fun showList(list: MutableList<CoursewareBean>)
}
