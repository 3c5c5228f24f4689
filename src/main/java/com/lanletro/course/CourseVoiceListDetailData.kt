package com.lanletro.course

/**课程知识点大模型
 * @param ID id
 * @param productId productId
 * @param LISTORDER LISTORDER
 * @param TITLE TITLE
 * @param CREATE_DATE CREATE_DATE
 * @param STUDENTS_NUMBER STUDENTS_NUMBER
 * @param NUMBER_UPVOTE NUMBER_UPVOTE
 * @param F_MONGOID F_MONGOID
 * @param SHARE_PICTURE SHARE_PICTURE
 * @param BG_PICTURE BG_PICTURE
 * @param ZD_IS_UPVOTE ZD_IS_UPVOTE
 * @param IS_FINISH IS_FINISH
 * @param USE_TIME USE_TIME
 * @param VIDEO_TIME VIDEO_TIME
 * @param TEXT_CONTENT TEXT_CONTENT
 * @param CONTENT content
 */
data class CourseVoiceListDetailData(val ID: Int,val productId: String,val LISTORDER:Int,val TITLE: String,val CREATE_DATE: String,val STUDENTS_NUMBER: Int,val NUMBER_UPVOTE: Int,val F_MONGOID: String,val SHARE_PICTURE: String,
                                     val BG_PICTURE: String,val ZD_IS_UPVOTE: String
                                     , val IS_FINISH: Int, val USE_TIME: Int, val VIDEO_TIME: Int ,val TEXT_CONTENT: Int ,var CONTENT: List<CourseVoiceContent>)
