package com.lanletro.course

import com.lanletro.baselibrary.utils.musicUtils.MusicData

/**课程页面数据模型类
 * @param updatedNumber 更新课程数量
 * @param lastViewRecord 最近观看的课程数据
 * @param courseType 课程类型数据
 */
data class CourseVoiceListData(val updatedNumber:String,val lastViewRecord:List<MusicData>,val courseType:List<CourseTypeBean>)
