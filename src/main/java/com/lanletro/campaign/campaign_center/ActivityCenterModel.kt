/*
 * Describes one campaign and implements Serializable so it can be serialized with Java
 * serialization.
 */
package com.lanletro.campaign.campaign_center

import java.io.Serializable

data class ActivityCenterModel(
    val MA_NAME : String,
    val START_DATE : String,
    val END_DATE : String,
    val ZD_ACTIVITY_TIME_TYPE : String,
    val EVENT_POSTER : String,
    val DIAGRAM : String,
    val IF_LATE : Int = 0
):Serializable
