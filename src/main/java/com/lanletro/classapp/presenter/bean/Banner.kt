package com.lanletro.classapp.presenter.bean

/**
 * @des banner bean
 */
data class Banner(
        val courseId: String,
        val setId: String,
        val setTitle: String,
) {}
