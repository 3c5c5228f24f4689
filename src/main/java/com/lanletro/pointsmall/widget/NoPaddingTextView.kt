/*
 * TextView without the font's extra top and bottom padding, for large rank numbers.
 */
package com.lanletro.pointsmall.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class NoPaddingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        includeFontPadding = false
    }
}
