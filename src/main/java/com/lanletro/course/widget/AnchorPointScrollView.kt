/*
 * A ScrollView that follows anchor views (sections) inside its content: on each scroll it tells
 * its listener which anchor is current, how far the scroll is between that anchor and the next
 * (distances and ratios), and when the current anchor changes; scrollToViewIndex scrolls an anchor
 * to the top, less scrollOffset. With fixBottom, reaching the bottom makes the last anchor current.
 */
package com.lanletro.course.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class AnchorPointScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    interface OnViewPointChangeListener {
        fun onScrollPointChange(previousDistance: Int, nextDistance: Int, index: Int)
        fun onScrollPointChangeRatio(previousFleeRatio: Float, nextEnterRatio: Float, index: Int, scrollPixel: Int, isScrollBottom: Boolean)
        fun onPointChange(index: Int, isScrollBottom: Boolean)
    }

    private val anchors = mutableListOf<View>()
    private var listener: OnViewPointChangeListener? = null
    private var fixBottom = false
    private var showDebugLine = false
    private var currentIndex = -1
    private val debugPaint = Paint().apply { color = Color.RED }

    /** Pixels below the top edge at which an anchor counts as reached. */
    var scrollOffset: Int = 0

    fun addScrollView(vararg views: View) {
        anchors.clear()
        anchors.addAll(views)
        currentIndex = -1
    }

    fun setOnViewPointChangeListener(listener: OnViewPointChangeListener) {
        this.listener = listener
    }

    fun setFixBottom(fixBottom: Boolean) {
        this.fixBottom = fixBottom
    }

    fun setShowDebugLine(show: Boolean) {
        showDebugLine = show
        setWillNotDraw(!show)
        invalidate()
    }

    fun scrollToViewIndex(index: Int) {
        if (index !in anchors.indices) return
        smoothScrollTo(0, maxOf(0, topOf(anchors[index]) - scrollOffset))
    }

    /** Top of the view inside this scroll view's content. */
    private fun topOf(view: View): Int {
        var top = 0
        var v: View? = view
        while (v != null && v !== this) {
            top += v.top
            v = v.parent as? View
        }
        return top
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        dispatchPoint(t)
    }

    private fun dispatchPoint(scrollY: Int) {
        val l = listener ?: return
        if (anchors.isEmpty()) return
        val tops = anchors.map { topOf(it) }
        val line = scrollY + scrollOffset
        val child = if (childCount > 0) getChildAt(0) else null
        val atBottom = child != null && scrollY + height >= child.height
        var index = 0
        for (i in tops.indices) if (tops[i] <= line) index = i
        var flee: Float
        var enter: Float
        val previousDistance: Int
        val nextDistance: Int
        if (line < tops[0]) {
            // Still above the first anchor: it is entering.
            flee = 0f
            enter = if (tops[0] > 0) line.toFloat() / tops[0] else 0f
            previousDistance = line
            nextDistance = tops[0] - line
        } else if (index + 1 < tops.size) {
            val span = (tops[index + 1] - tops[index]).coerceAtLeast(1)
            previousDistance = line - tops[index]
            nextDistance = tops[index + 1] - line
            flee = previousDistance.toFloat() / span
            enter = flee
        } else {
            previousDistance = line - tops[index]
            nextDistance = 0
            flee = 0f
            enter = 0f
        }
        val isScrollBottom = fixBottom && atBottom
        if (isScrollBottom) index = anchors.size - 1
        flee = flee.coerceIn(0f, 1f)
        enter = enter.coerceIn(0f, 1f)
        l.onScrollPointChange(previousDistance, nextDistance, index)
        l.onScrollPointChangeRatio(flee, enter, index, previousDistance, isScrollBottom)
        if (index != currentIndex) {
            currentIndex = index
            l.onPointChange(index, isScrollBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showDebugLine) {
            val y = (scrollY + scrollOffset).toFloat()
            canvas.drawLine(0f, y, width.toFloat(), y, debugPaint)
        }
    }
}
