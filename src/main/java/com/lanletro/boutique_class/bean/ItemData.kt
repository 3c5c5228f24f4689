/*
 * Immutable item record; USE_TIME alone is nullable, every other field required.
 */
package com.lanletro.boutique_class.bean

data class ItemData(val ID: Int, val PARENT_ID: Int, val TITLE: String, val FREE: Int,
                    val MP4_URL: String, val MP3_URL: String, val POSTER: String, val USE_TIME: Long?)
