/*
 * Catalogue entry with a nullable title and URL but a required FREE string.
 */
package com.lanletro.course

data class CatalogueArr(
    val TITLE: String?,
    val URL: String?,
    val FREE: String
)
