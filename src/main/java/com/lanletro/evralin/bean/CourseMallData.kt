package com.lanletro.evralin.bean

/**
 * 雨露币
 */
data class CourseMallData(
    val initUpdateData: CourseCoinBean
)
