package com.lanletro.course

/**
 * 课程目录
 */
data class CatalogueModel(
        val ID: String,
        val TITLE: String,
        val ARR: List<CatalogueArr>,
        var isOpen: Boolean = false,
        val SC_NAME: String?,
        val START_DATE: String?,
        val END_DATE: String?,
        val STU_URL: String?,
        val token: String?,
        val SDKID: String
)
