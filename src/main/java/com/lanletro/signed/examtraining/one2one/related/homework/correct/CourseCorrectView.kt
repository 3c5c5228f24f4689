/*
 * Callbacks the presenter uses to hand correction data and uploaded-homework data to the screen.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.correct

import com.lanletro.signed.CourseCorrectBean
import com.lanletro.signed.CourseUploadedHomeworkBean
import com.lanletro.signed.SignedBaseView

interface CourseCorrectView : SignedBaseView{
    fun showList(list: List<CourseCorrectBean>)
    fun showUploadedHomework(list: List<CourseUploadedHomeworkBean>)
}
