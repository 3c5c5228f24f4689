/*
 * Holds a poster's URL, its code image bytes and a combined bitmap. equals and hashCode are
 * written by hand so that the byte array takes part by its content.
 */
package com.lanletro.marketfission.bean

import android.graphics.Bitmap

data class PosterBean(val URL: String, var code_url: ByteArray, @Transient var total_bitmap: Bitmap) {

    // Compares the byte array by content instead of by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PosterBean

        if (URL != other.URL) return false
        if (!code_url.contentEquals(other.code_url)) return false
        if (total_bitmap != other.total_bitmap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = URL.hashCode()
        // contentHashCode matches the contentEquals check in equals, so posters that are equal
        // also get equal hashes.
        result = 31 * result + code_url.contentHashCode()
        result = 31 * result + total_bitmap.hashCode()
        return result
    }
}
