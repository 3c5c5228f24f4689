/*
 * Joins two parallel requests before updating the view. Each success or error callback counts one
 * completion in finishedRqs. After the second completion, both stored lists go to the view,
 * posters first, and the counter resets. A failed request leaves its list unchanged, so it stays
 * null if no earlier call succeeded.
 */
package com.lanletro.campaign

import android.util.ArrayMap
import android.util.Log
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.campaign.campaign_center.ActivityCenterModel
import com.lanletro.campaign.campaign_center.EventPosterModel

class CampaignCenterPresenter : BasePresenter<CampaignCenterView>() {
    /**
     * Counts completions, successes and errors alike, since the last delivery to the view. It goes
     * 0, 1, 2 and then back to 0.
     */
    private var finishedRqs: Int = 0
    private var eventPosterList: List<EventPosterModel>? = null
    private var activityCenterList: List<ActivityCenterModel>? = null

    /**
     * 获取活动海报列表
     */
    fun getEventPosterData(page: String, limit: String) {
        launchRequest(tryBlock = {
            CampaignApi.instance.getEventPoster(
                    ArrayMap<String, Any>().apply {
                        // Both values are sent as strings in the query map, for example page "1"
                        // and limit "100" from the activity.
                        put("page", page)
                        put("limit", limit)
                    }
            )
        }, successBlock = { data ->
            eventPosterList = data.data
            onRequestFinish()
        }, catchBlock = { msg ->
            onRequestFinish()
            Log.d("lvtie",msg.toString())
        })

    }

    /**
     * 展会中心列表
     */
    fun getExhibitionData(page: String, limit: String) {
        launchRequest(tryBlock = {
            CampaignApi.instance.getExhibitionCenter(
                    ArrayMap<String, Any>().apply {
                        put("page", page)
                        put("limit", limit)
                    }
            )
        }, successBlock = { data ->
            activityCenterList = data.data
            onRequestFinish()
        }, catchBlock = { msg ->
            onRequestFinish()
            Log.d("lvtie",msg.toString())
        })

    }

    /**
     * Example: posters succeed (count 1), then exhibitions fail (count 2, which is above 1). The
     * view then receives the poster list and a null exhibition list.
     */
    private fun onRequestFinish() {
        finishedRqs++
        if (finishedRqs > 1) {
            // Posters are delivered first, so their header and row are appended above the
            // activity-center items.
            mView?.showEventPoster(eventPosterList)
            mView?.showExhibition(activityCenterList)
            finishedRqs = 0
        }
    }
}
