/*
 * Sends the play-detail screen's requests through launchRequest, each tagged with the stored user
 * id. Only the detail fetch reports back to the view, while the like, progress and finish updates
 * just log or drop their results.
 */
package com.lanletro.boutique_class.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.api.BoutiqueApi
import com.lanletro.boutique_class.presenter.view.PlayDetailView
import com.blankj.utilcode.util.LogUtils

class PlayDetailPresenter : BasePresenter<PlayDetailView>() {

    fun getPlayDetail(catalogId: String) {
        launchRequest( { BoutiqueApi.instance.getRecordingDetail(catalogId, UserConfig.instance.getUserId())},{
            // Only the first element of the returned list reaches the view; a null or empty list
            // triggers neither the success nor the error callback.
            it.data?.let { playDetail ->
                if (playDetail.isNotEmpty()) {
                    mView?.getDetailSuccess(playDetail[0])
                }
            }
        },{ message ->
            mView?.getDetailError()
        })
    }


    fun updateLike(id: String, like: Int) {

        launchRequest({
            BoutiqueApi.instance.updateLike(UserConfig.instance.getUserId(), id, like)
        },{
            LogUtils.i(it)
        },{errmsg ->
            LogUtils.i(errmsg)
        })
    }


    fun updateProgress(
        productId: Int, id: String, progress: Int
    ) {
        // Only the request lambda is passed here, so this method handles no result or failure
        // itself.
        launchRequest({
            BoutiqueApi.instance.updateProgress(
                UserConfig.instance.getUserId(), productId, id, progress
            )
        })

    }
    fun updatePlayFinish(id: String) {
        launchRequest({
            BoutiqueApi.instance.updatePlayFinish(
                UserConfig.instance.getUserId(), id, 1)
        })
    }
}
