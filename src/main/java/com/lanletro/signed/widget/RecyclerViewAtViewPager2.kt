/*
 * Handles nested scrolling inside a horizontally swiping parent. On touch down it stops the parent
 * from intercepting. On a move whose horizontal change is more than twice the vertical change, it
 * lets the parent take the gesture.
 */
package com.lanletro.signed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A nested scroll recyclerView.Use this recyclerView to resolve the conflict with ViewPager2 or any others which
 * can do swipe left/right event.
 */
class RecyclerViewAtViewPager2(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    var mLastX = 0f
    var mLastY = 0f
    var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val currentX = ev.x
        val currentY = ev.y

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> {
                val dx = currentX - mLastX
                val dy = currentY - mLastY
                // For example, dx = 30 and dy = 10 gives 15 > 10, so the parent may intercept.
                // With dx = 30 and dy = 20 the list keeps the gesture.
                if (abs(dx) * 0.5f > abs(dy)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Stored on every event, so dx and dy are per-event deltas, not distances from the
        // touch-down point.
        mLastX = currentX
        mLastY = currentY

        return super.dispatchTouchEvent(ev)
    }

}
