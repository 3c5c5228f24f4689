/*
 * A text view and its link movement method work together through the linkHit flag. The view's
 * onTouchEvent clears the flag, the superclass hands the event to the movement method, and the
 * method sets the flag when the touch lands on a clickable span. The view then returns that flag
 * instead of the default result, but only while its movement method is a LocalLinkMovementMethod.
 * Any other movement method keeps the normal TextView result.
 */
package com.lanletro.classapp.widgets

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose links can be clicked while touches elsewhere on the text pass through to its
 * parent: it consumes a touch only when LocalLinkMovementMethod found a link under it.
 */
class TextViewFixTouchConsume @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Set by LocalLinkMovementMethod during the super call. It is reset at the start of every
     * event, so a hit from an earlier event never carries over.
     */
    var linkHit = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        linkHit = false
        val res = super.onTouchEvent(event)
        // Returning false when no link was hit leaves the touch unconsumed, so the parent can
        // handle it.
        return if (movementMethod is LocalLinkMovementMethod) linkHit else res
    }

    class LocalLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            // Moves, cancels and every other action get the default LinkMovementMethod handling.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(widget, buffer, event)
            }
            val layout = widget.layout
            // Touch coordinates become layout coordinates: for example y 50 with top padding 10
            // and scrollY 0 looks up the line at layout y 40.
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val off = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            val links = buffer.getSpans(off, off, ClickableSpan::class.java)
            // With no span at the offset, false is returned, so the touch is not consumed.
            if (links.isEmpty()) return false
            // Only the up event fires the span. The down is claimed as well, so that the up
            // reaches this view.
            if (action == MotionEvent.ACTION_UP) links[0].onClick(widget)
            if (widget is TextViewFixTouchConsume) widget.linkHit = true
            return true
        }

        companion object {
            private val sInstance = LocalLinkMovementMethod()

            @JvmStatic
            fun getInstance(): LocalLinkMovementMethod = sInstance
        }
    }
}
