/*
 * Callbacks the presenter uses to hand over both lists together; either may be null.
 */
package com.lanletro.campaign

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.campaign.campaign_center.ActivityCenterModel
import com.lanletro.campaign.campaign_center.EventPosterModel

interface CampaignCenterView : BaseView {
    fun showEventPoster(msg: List<EventPosterModel>?)

    fun showExhibition(msg: List<ActivityCenterModel>?)
}
