/*
 * Carries a status text and a thumbs total, both kept as strings.
 */
package com.lanletro.course

data class CourseVoiceThumbResultData(val status:String, val knowledgeGiveThumbsTotal:String)
