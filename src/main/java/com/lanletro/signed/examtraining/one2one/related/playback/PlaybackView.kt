/*
 * Contract through which the presenter hands a loaded, non-empty list to the screen.
 */
package com.lanletro.signed.examtraining.one2one.related.playback

import com.lanletro.signed.CourseRelatedBean
import com.lanletro.signed.SignedBaseView

interface PlaybackView : SignedBaseView {

    fun showList(list: MutableList<CourseRelatedBean>)

}
