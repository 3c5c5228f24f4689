/*
 * Spacing for grid lists: horizontalSpace between columns and verticalSpace between rows (also at
 * the outer edges when includeEdge), with the gaps painted in the given colour.
 */
package com.lanletro.pointsmall.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridDividerItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    color: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any layout manager that is not a GridLayoutManager is treated as a single column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position (NO_POSITION, -1), for example one being removed,
        // gets no offsets.
        if (position < 0) return
        val column = position % spanCount
        if (includeEdge) {
            // With edges, each item gets horizontalSpace + horizontalSpace / spanCount in total.
            // For spanCount 3 and space 30, the left/right pairs are 30/10, 20/20 and 10/30, so
            // each inner gap is 10+20 = 30. Integer division can lose a pixel when space is not
            // divisible by spanCount.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount
            outRect.right = (column + 1) * horizontalSpace / spanCount
            // Only the first row gets a top offset. Every row gets a bottom offset, so rows are
            // separated by exactly one verticalSpace.
            if (position < spanCount) outRect.top = verticalSpace
            outRect.bottom = verticalSpace
        } else {
            // Without edges, spanCount 3 and space 30 give the pairs 0/20, 10/10 and 20/0. The
            // outer edges stay at 0, and inner gaps are still 20+10 = 30.
            outRect.left = column * horizontalSpace / spanCount
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
            // Every row except the first gets a top offset, so there is no space above the first
            // row or below the last.
            if (position >= spanCount) outRect.top = verticalSpace
        }
    }

    /**
     * onDraw runs before the children are drawn. It fills each child's whole decorated rectangle
     * (item plus offsets), and the child is then drawn over the inner part.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(
                lm.getDecoratedLeft(child).toFloat(), lm.getDecoratedTop(child).toFloat(),
                lm.getDecoratedRight(child).toFloat(), lm.getDecoratedBottom(child).toFloat(), paint
            )
        }
    }
}
