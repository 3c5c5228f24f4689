/*
 * Pairs the PRODUCT_TYPE country list with the ZD_APPLY_EDUCATION grade list; both are non-null.
 */
package com.lanletro.usercenter.data

data class RecommendStuSelectCountryList(
    val PRODUCT_TYPE: List<CountryBean>,
    val ZD_APPLY_EDUCATION: List<GradeBean>
)
