/*
 * A horizontal scroll view that keeps its horizontal scroll offset across a layout pass, so a
 * relayout does not move the content away from where the user left it.
 */
package com.lanletro.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

class MHorizontalScrollView extends HorizontalScrollView {
    public MHorizontalScrollView(Context context) {
        super(context);
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 重新布局后恢复布局前的横向滚动位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Read before super.onLayout because the base layout may change the offset; the vertical
        // offset is always restored as 0.
        int scrollX = getScrollX();
        super.onLayout(changed, l, t, r, b);
        if (scrollX != getScrollX()) {
            scrollTo(scrollX, 0);
        }
    }
}
