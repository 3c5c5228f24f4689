package com.lanletro.course

import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData

/**课程详情列表对象
 * @param introduce  课程介绍对象列表
 * @param recommend 课程推荐对象列表
 */
data class CourseVoiceListDetailListData(val introduce:List<CourseVoiceListDetailData>,val recommend:List<RecommendItemData>)
