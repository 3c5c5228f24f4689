package com.lanletro.course

/**课程内容模型类
 * @param id 当前课程id
 * @param content 课程播音内容
 */
data class CourseVoiceContent(val id: String,val content: String)
