/*
 * Catalogue entry for a multi-type list adapter, rendered as either a single or a grouped row.
 */
package com.lanletro.course

import com.chad.library.adapter.base.entity.MultiItemEntity

data class CataloguesBean(
        val S_C_ID: Int?,
        val NAME: String? = "",
        val courseCatalogue: List<CourseCatalogue>?,
        val ID: Int?,
        var TOTAL: Int = 0,
        var URL: String? = "",
        var ZD_IF_DO: Int? = 0
) : MultiItemEntity {
    override fun getItemType(): Int {
        // TOTAL of 2 or a three-entry courseCatalogue gives type 2; a null list counts as 0.
        return if (TOTAL > 1 || courseCatalogue?.size ?: 0 > 1) 2 else 1
    }
}
