/*
 * Tag lists by major, industry and course type; majorType and industry are nullable.
 */
package com.lanletro.course

data class SPTagsModel(
    val majorType: MutableList<SPMajorTagModel>?,
    val major: MutableList<SPMajorTagModel>,
    val industry: MutableList<SPIndustryTagModel>?,
    val courseType: MutableList<SPCourseTypeModel>
)
