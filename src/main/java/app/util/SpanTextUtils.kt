/*
 * Builds styled text for a TextView by applying spans to the range from start to end of a string.
 * One overload colours that range and can make it clickable, and the other sets its absolute text
 * size. Both replace the view's whole text.
 */
package app.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object SpanTextUtils {

    fun makeText(textView: TextView, str: String, start: Int, end: Int, color: String, clickableSpan: ClickableSpan?) {
        val style = SpannableString(str)
        if (clickableSpan != null) {
            style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(color))
        style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // LinkMovementMethod routes taps to a ClickableSpan. It is set here even when no clickable
        // span was given.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = style
    }

    fun makeText(textView: TextView, str: String, start: Int, end: Int, size: Int) {
        val style = SpannableString(str)
        // The one-argument AbsoluteSizeSpan reads size in pixels, not dp.
        val sizeSpan = AbsoluteSizeSpan(size)
        style.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = style
    }
}
