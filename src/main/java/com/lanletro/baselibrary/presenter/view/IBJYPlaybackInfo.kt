/*
 * View callbacks for a playback lookup: success receives the whole Response plus the caller's
 * activity and courseId, and failure receives only a message string.
 */
package com.lanletro.baselibrary.presenter.view

import androidx.fragment.app.FragmentActivity
import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.BJYPlayback
import com.lanletro.baselibrary.bean.Response

interface IBJYPlaybackInfo : BaseView {

    fun onGetPlaybackInfoSuccess(
        activity: FragmentActivity,
        response: Response<BJYPlayback>,
        courseId: String
    )

    fun onGetPlaybackInfoError(errorMsg: String)
}
