/*
 * Immutable holder for eight values, all nullable, so every read must handle null; equality and
 * copy come from the data class.
 */
package com.lanletro.signed

data class AbroadFinishHomeworkBean(
        val SFID: Int?,
        val MONGOID: String?,
        val WCTIME: String?,
        val ZYCONTENT: String?,
        val WCONTENT: String?,
        val path: String?,
        val id: String?,
        val fileName: String?
)
