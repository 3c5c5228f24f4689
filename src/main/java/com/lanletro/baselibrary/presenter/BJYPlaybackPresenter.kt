/*
 * Fetches playback info for a room, then hands the result, or a fixed failure message, to the
 * attached view.
 */
package com.lanletro.baselibrary.presenter

import androidx.fragment.app.FragmentActivity
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.presenter.view.IBJYPlaybackInfo

class BJYPlaybackPresenter : BasePresenter<IBJYPlaybackInfo>() {

    fun getBJYPlaybackInfo(activity: FragmentActivity, roomId: String?, courseId: String) {

        launchRequest({
            ApiService.getInstance().getBJYPlayback(roomId)
        }, {
            // activity and courseId play no part in the request and are passed straight through; a
            // detached view drops the result.
            mView?.onGetPlaybackInfoSuccess(activity, it, courseId)
        }, {
            mView?.onGetPlaybackInfoError("获取课程回放信息失败")
        })
    }
}
