/*
 * Lays its children out left to right and wraps to a new line when a child no longer fits.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class WarpLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {
    /**
     * The gap between children, both across and between lines: 8dp in pixels.
     */
    private val space = (8 * resources.displayMetrics.density).toInt()

    /** Places (or only measures) the children within maxWidth; returns the used width and height. */
    private fun place(maxWidth: Int, layout: Boolean): Pair<Int, Int> {
        var x = 0
        var y = 0
        var lineHeight = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // A child that doesn't fit starts a new line unless it is already first on its line,
            // so a child wider than maxWidth gets a line of its own.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + space
                lineHeight = 0
            }
            if (layout) child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + space
            // x already includes the trailing gap, so it is subtracted when recording the widest
            // line.
            width = maxOf(width, x - space)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // For example, with children 100 and 120 wide and 40 tall, maxWidth 200 and space 8, the
        // second child wraps to y 48 and the result is (120, 88).
        return width to y + lineHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured first because place reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // An unspecified width means no limit, so all children stay on one line.
        val (width, height) = place(if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else maxWidth, false)
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wraps against the final width minus padding, so the lines match those measured when that
        // width equals the measure spec's.
        place(r - l - paddingLeft - paddingRight, true)
    }
}
