/*
 * Pairs introduction and catalogue lists, and either one may arrive as null.
 */
package com.lanletro.boutique_class.bean

data class DetailBean(
    val introduce: List<IntroduceBean>?,
    val catalogue: List<CatalogueBean>?
)
