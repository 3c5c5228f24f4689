/*
 * Groups the IntroduceModel list with the CatalogueModel list; both are required and non-null.
 */
package com.lanletro.course

data class SPCourseDetailModel(
    val introduce : List<IntroduceModel>,
    val catalogue : List<CatalogueModel>
)
