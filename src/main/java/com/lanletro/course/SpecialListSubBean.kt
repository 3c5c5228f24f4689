/*
 * Immutable value record of package, knowledge and parent fields; equality compares all seven
 * properties.
 */
package com.lanletro.course

data class SpecialListSubBean(
    val package_id: Int,
    val package_name: String,
    val knowledge_id: Int,
    val knowledge_name: String,
    val knowledge_listorder: Int,
    val F_MONGOID: String,
    val PARENT_ID: Int
)
