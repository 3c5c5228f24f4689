/*
 * A FrameLayout raised above its background, so it casts a shadow around its outline.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        elevation = 4 * resources.displayMetrics.density
    }
}
