/*
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the measured width. onMeasure measures every child, stores each child's rectangle in
 * children and sizes the layout. onLayout then applies those rectangles by index, so a measure
 * pass must come before each layout. Children need LinearLayout margin layout params.
 */
package com.lanletro.boutique_class.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class TagLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    def: Int = 0
) : LinearLayout(context, attributeSet, def) {
    /**
     * Holds one [left, top, right, bottom] array per child, in child order, rebuilt on every
     * measure.
     */
    private val children = mutableListOf<IntArray>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The base measure sets measuredWidth, which the wrap test below compares against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // 每次测量重新计算子View的位置
        children.clear()

        val count = childCount
        var widthUsed = 0
        var maxHeight = 0
        var realWidth = 0
        var top = 0
        for (i in 0 until count) {
            val view = getChildAt(i)

            val lp = view.layoutParams as LayoutParams
            if (i == 0) {
                // Height starts as the first child's row height; each later row adds the height of
                // the child that begins it.
                maxHeight = lp.topMargin + view.measuredHeight + lp.bottomMargin
            }

            val childWidth =
                lp.leftMargin + widthUsed + view.measuredWidth + lp.rightMargin
            // Wrap check: with a measured width of 300 px and 120 px children with no margins, the
            // third child gives 240 + 120 = 360 > 300, so it starts a new row at x 0.
            if (childWidth > measuredWidth) {
                // The row step uses the wrapping child's height, not the tallest child of the
                // previous row.
                top += lp.topMargin + view.measuredHeight + lp.bottomMargin
                maxHeight += lp.topMargin + view.measuredHeight + lp.bottomMargin
                widthUsed = 0
            }

            children.add(
                intArrayOf(
                    lp.leftMargin + widthUsed,
                    lp.topMargin + top,
                    lp.leftMargin + widthUsed + view.measuredWidth,
                    lp.topMargin + top + view.measuredHeight
                )
            )
            // Advances by the full margin box, so the next child sits after this one's right
            // margin.
            widthUsed += lp.leftMargin + view.measuredWidth + lp.rightMargin
            if (widthUsed > realWidth) {
                realWidth = widthUsed
            }
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val pHeight = MeasureSpec.getSize(heightMeasureSpec)
        val pWidth = MeasureSpec.getSize(widthMeasureSpec)

        // Exact specs keep the parent's size; otherwise the widest row and the summed row heights
        // are used.
        val width = when (widthMode) {
            MeasureSpec.EXACTLY -> {
                pWidth
            }
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                realWidth
            }
            else -> {
                pWidth
            }
        }
        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                pHeight
            }
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                maxHeight
            }
            else -> {
                pHeight
            }
        }

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            // Reads the list built in onMeasure, which must hold an entry for every current child.
            val item = children[i]
            view.layout(item[0], item[1], item[2], item[3])
        }
    }
}
