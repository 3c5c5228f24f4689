/*
 * Lays out children in rows from left to right and starts a new row when the next child would
 * cross the right padding, with tagSpace between neighbours and lineSpace between rows. onMeasure
 * and onLayout repeat the same wrapping walk, so a change to one must be mirrored in the other.
 * Children can come from a BaseAdapter, and any data change removes every child and adds a fresh
 * view per item.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lanletro.baselibrary.R

class AutoWrapLineLayout @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {
    private var lineSpace: Int = 0
    private var tagSpace: Int = 0
    private var mAdapter: BaseAdapter? = null
    private val mObserver = object : DataSetObserver() {
        override fun onChanged() {
            drawLayout()
        }
    }

    init {
        parseAttr(context, attrs)
    }

    /**
     * Without attributes both spacings stay 0.
     */
    private fun parseAttr(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLineLayout)
        try {
            lineSpace = array.getDimension(R.styleable.AutoWrapLineLayout_line_space, 0f).toInt()
            tagSpace = array.getDimension(R.styleable.AutoWrapLineLayout_tag_space, 0f).toInt()
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0

        //获取最大长度
        val maxWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var currentLineViewWidth = paddingLeft
        var currentLineViewHeight = paddingTop
        var currentLineMaxHeight = 0

        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) {
                continue
            }
            val layoutParams = child.layoutParams
            child.measure(
                ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    paddingLeft + paddingRight,
                    layoutParams.width),
                ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    paddingTop + paddingBottom,
                    layoutParams.height))
            val childWidth = child.measuredWidth
            // Example with padding 10 on each side, width 200 and tagSpace 5: a 100-wide first
            // child fits (100+10+10=120) and moves the cursor to 115, but a second 100-wide child
            // gives 225 and wraps.
            if (childWidth + currentLineViewWidth + paddingRight > maxWidth) {
                currentLineViewWidth = paddingLeft
                currentLineViewHeight += currentLineMaxHeight + lineSpace
                currentLineMaxHeight = 0
            }
            currentLineMaxHeight = Math.max(child.measuredHeight, currentLineMaxHeight)
            currentLineViewWidth += childWidth + tagSpace
        }

        // Height is the top of the last row plus its tallest child plus bottom padding; with
        // 30-high children and lineSpace 8 in the example above, the second row starts at
        // 10+30+8=48 and the height is 48+30+10=88 before resolveSize.
        height += currentLineViewHeight
        height += currentLineMaxHeight
        height += paddingBottom

        height = View.resolveSize(height, heightMeasureSpec)
        setMeasuredDimension(maxWidth, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wrapping here uses the laid-out width r - l rather than the measure spec, so rows match
        // measurement only while both widths agree.
        val width = r - l
        var currentWidth = paddingLeft
        var currentHeight = paddingTop
        var currentLineMaxHeight = 0

        val childCount = childCount
        for (index in 0 until childCount) {
            val view = getChildAt(index)
            if (view.visibility == View.GONE) {
                continue
            }
            //上一个流布局的右边
            val childWidth = view.measuredWidth
            val childHeight = view.measuredHeight
            if (currentWidth + childWidth + paddingRight > width) {
                currentWidth = paddingLeft
                currentHeight += currentLineMaxHeight + lineSpace
                currentLineMaxHeight = 0
            }
            currentLineMaxHeight = Math.max(childHeight, currentLineMaxHeight)

            view.layout(currentWidth,
                currentHeight,
                currentWidth + childWidth,
                currentHeight + childHeight)
            currentWidth += childWidth + tagSpace
        }
    }

    private fun drawLayout() {
        // Children are cleared even when there is no adapter; each item view is built with no
        // convertView, so nothing is recycled.
        removeAllViews()
        val adapter = this.mAdapter ?: return
        val count = adapter.count
        for (i in 0 until count) {
            addView(adapter.getView(i, null, null))
        }
    }

    /**
     * The previous adapter is unregistered first so its changes stop rebuilding this layout;
     * exceptions from registration are swallowed and the rebuild still runs.
     */
    fun setAdapter(adapter: BaseAdapter) {
        try {
            if (mAdapter != null) {
                mAdapter?.unregisterDataSetObserver(mObserver)
            }
            mAdapter = adapter
            mAdapter?.registerDataSetObserver(mObserver)
        } catch (e: Exception) {
        }
        drawLayout()
    }

    /**
     * The adapter is dropped here, so after reattaching setAdapter must be called again for data
     * changes to rebuild the children.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            if (mAdapter != null) {
                mAdapter?.unregisterDataSetObserver(mObserver)
            }
            mAdapter = null
        } catch (e: Exception) {
        }
    }
}
