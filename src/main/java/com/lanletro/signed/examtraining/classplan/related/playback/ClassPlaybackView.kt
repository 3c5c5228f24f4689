/*
 * Playback screen contract: the presenter passes it resource rows, an evaluation flag and the
 * evaluation id.
 */
package com.lanletro.signed.examtraining.classplan.related.playback

import com.lanletro.signed.ClassRelatedBean
import com.lanletro.signed.SignedBaseView

interface ClassPlaybackView : SignedBaseView {
    fun showList(list: List<ClassRelatedBean>, showPJ: Int, evaluatedId:String?)

    /**
     * Values for the showPJ flag.
     */
    companion object {
        /** 没有评论状态 */
        const val NO_EVALUATE = -1
        /** 未评估 */
        const val UN_EVALUATE = 2
        /** 已评论 */
        const val EVALUATED = 1
    }
}
