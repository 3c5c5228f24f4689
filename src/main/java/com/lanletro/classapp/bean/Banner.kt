/*
 * Immutable record tying course and set ids to the set's title.
 */
package com.lanletro.classapp.bean

data class Banner(
    val courseId: String,
    val setId: String,
    val setTitle: String
)
