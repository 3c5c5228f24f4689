/*
 * Draws one dashed vertical line down the horizontal centre of the view, reusing a single
 * preconfigured stroke paint on every draw.
 */
package com.lanletro.classapp.presenter.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.lanletro.classapp.R

class DashedVerticalLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.quote_FF7611)
        style = Paint.Style.STROKE
        strokeWidth = 5f
        // Dashes are 10 px on and 10 px off from phase 0, so a 100 px tall view shows five dashes.
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Horizontal centre; a 20 px wide view draws at x = 10.
        val x = width / 2f

        // 绘制虚线
        canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
}
