package com.lanletro.course.tag

/**
 * Holds a list of TagItem rows under the single field rows.
 */
data class TagList(val rows: List<TagItem>)
