/*
 * Carries one video entry: product fields plus one knowledge item's video URL and its view and
 * upvote counts.
 */
package com.lanletro.discover.bean

data class VideoBean(
    val product_id: Int,
    val product_name: String,
    val product_bg_file: String,
    val product_share_picture: String,
    val product_video_type_id: Int?,
    val product_view_count: Int?=0,
    val knowledge_list_order: Int?=0,
    val knowledge_id: Int,
    val knowledge_upvote: Int?,
    val knowledge_view_count: Int?=0,
    val knowledge_video_file_url: String,
    val knowledge_video_file_mongoid: Int,
    var knowledge_is_upvote:Int?,
    var knowledge_number_upvote:Int?=0
)
