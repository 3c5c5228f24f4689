/*
 * Immutable holder for one playback record's ids, name, timing, URLs and counters, all required.
 */
package com.lanletro.baselibrary.bean

data class BJYPlaybackDetailBean(val room_id:String,val session_id:String,val video_id:String
,val name:String,val create_time:String,val length:Int,val preface_url:String
,val total_transcode_size:Int ,val play_url:String ,val play_times:Int,val publish_status:Int,val version:Int){

}
