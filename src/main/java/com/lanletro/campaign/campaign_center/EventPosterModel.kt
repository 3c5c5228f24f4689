/*
 * Poster entry whose nullable EVENT_POSTER decides whether the adapter shows its image.
 */
package com.lanletro.campaign.campaign_center

import java.io.Serializable

data class EventPosterModel(
    val PRODUCT_ID: Int = 0,

    val ACTIVITY_ID: Int = 0,

    /**
     * 海报图片链接
     */
    val EVENT_POSTER: String?
) : Serializable
