/*
 * Holds three read-only string fields, compared and hashed by value.
 */
package com.lanletro.baselibrary.utils.musicUtils

data class CategoryImageItemData(
    val PK_PRODUCT: String,
    val ZD_CATEGORY_IMAGE_TYPE: String,
    val F_MONGOID: String

)
