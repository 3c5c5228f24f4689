/*
 * Turns an HTML snippet from the server into styled text for a TextView.
 */
package com.lanletro.baselibrary.html

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlUtil {
    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
