/*
 * An ImageView clipped to a circle (avatars).
 */
package com.lanletro.baselibrary.ext

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            // The oval uses the view's current size, so a non-square view is clipped to an ellipse
            // instead of a circle.
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        // Without this flag the outline would only shape shadows, and the image would not be cut
        // to the oval.
        clipToOutline = true
    }
}
