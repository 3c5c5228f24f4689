/*
 * Spacing for the signed lists: `edge` before the first item and after the last one, `space`
 * between items, along the list's orientation (rows of a grid count as items).
 */
package com.lanletro.signed.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SimpleDecoration(private val edge: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val manager = parent.layoutManager
        var index = position
        var last = count - 1
        if (manager is GridLayoutManager) {
            val lookup = manager.spanSizeLookup
            index = lookup.getSpanGroupIndex(position, manager.spanCount)
            last = lookup.getSpanGroupIndex(count - 1, manager.spanCount)
        }
        val before = if (index == 0) edge else space
        val after = if (index == last) edge else 0
        if ((manager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}
