/*
 * Styles parts of a TextView's text by wrapping the string in a SpannableString and attaching
 * spans over character ranges, where the end index is exclusive. The overloads can color one range
 * and make it clickable, resize one range, or make two ranges clickable under one color span.
 * Color strings go through Color.parseColor, for example "#FF0000".
 */
package com.lanletro.baselibrary.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object TextUtil {
    /**
     * 对textview文本内容进行局部加上点击事件，加上前景色
     * @param textView TextView
     * @param str String
     * @param start Int
     * @param end Int
     * @param color String
     * @param clickableSpan ClickableSpan
     */
    fun makeText(
        textView: TextView,
        str: String,
        start: Int,
        end: Int,
        color: String,
        clickableSpan: ClickableSpan?
    ) {
        val ss = SpannableString(str)

        // The click span is added only when one is passed, but the color span is always applied to
        // the same range.
        clickableSpan?.let {
            ss.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor(color)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // LinkMovementMethod sends taps to the ClickableSpan; without it the range is colored but
        // does nothing when touched.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = ss
    }

    /**
     * 对textview文本内容进行局部设置字体大小
     * @param textView TextView
     * @param str String
     * @param start Int
     * @param end Int
     * @param size Int
     */
    fun makeText(textView: TextView, str: String, start: Int, end: Int, size: Int) {
        val ss = SpannableString(str)
        // The one-argument AbsoluteSizeSpan treats size as pixels, so 32 means 32 px on every
        // screen density.
        ss.setSpan(AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = ss
    }

    /**
     * 对textview文本内容的两段分别加上点击事件，并加上前景色
     * @param textView TextView
     * @param str String
     * @param start1 Int
     * @param end1 Int
     * @param start2 Int
     * @param end2 Int
     * @param color String
     * @param clickableSpan1 ClickableSpan
     * @param clickableSpan2 ClickableSpan
     */
    fun makeText(
        textView: TextView,
        str: String,
        start1: Int,
        end1: Int,
        start2: Int,
        end2: Int,
        color: String,
        clickableSpan1: ClickableSpan?,
        clickableSpan2: ClickableSpan?
    ) {
        val ss = SpannableString(str)

        clickableSpan1?.let {
            ss.setSpan(it, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        clickableSpan2?.let {
            ss.setSpan(it, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The color span runs from start1 to end2, so with ranges 2..5 and 9..12, characters 5..9
        // between the two clickable parts are colored too.
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor(color)),
            start1,
            end2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = ss
    }
}
