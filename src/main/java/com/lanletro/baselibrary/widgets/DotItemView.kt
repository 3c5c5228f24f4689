/*
 * Draws one filled, antialiased circle centred in its own bounds, with colour and pixel radius set
 * from outside through changeColorAndRadius.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * Description : 自定义点view
 */
class DotItemView(context: Context) : View(context) {
    private val mPaint: Paint = Paint()
    /**
     * Both start at 0, so nothing visible is drawn until changeColorAndRadius is first called.
     */
    private var mDotColor: Int = 0
    private var mDotRadius: Int = 0

    /**
     * 随时更改颜色和大小
     */
    fun changeColorAndRadius(color: Int, radius: Int) {
        mDotColor = color
        mDotRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        mPaint.color = mDotColor
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), mDotRadius.toFloat(), mPaint)
    }

    init {
        mPaint.isAntiAlias = true
        mPaint.isDither = true
    }
}
