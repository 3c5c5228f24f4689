/*
 * Measures the text view using the width constraint for both dimensions. For example, an exact 48
 * px width is also passed as the height constraint.
 */
package com.lanletro.signed.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SquareTextView(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    // Measures with the width spec for both dimensions so the view stays square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
