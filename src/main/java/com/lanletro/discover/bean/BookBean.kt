/*
 * Holds one book record as immutable values, with equals, hashCode, copy and toString generated
 * because it is a data class.
 */
package com.lanletro.discover.bean

data class BookBean(
    val product_id: Int,
    val product_name: String,
    val product_advise_level: Int,
    val product_bg_file: String,
    val product_book_type: Int,
    val product_view_count: Int,
    val product_list_order: Int,
    val knowledge_id: Int,
    val product_teacher_name: String,
    val product_introduction: String
)
