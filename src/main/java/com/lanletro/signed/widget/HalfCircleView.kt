/*
 * Draws a semicircular progress gauge of used versus total. setSweepAngle stores both values,
 * turns their ratio into an angle from 0 to 180 and calls invalidate. onDraw paints a grey
 * half-ring first, then a gradient arc of that angle over it, and then calls drawText. drawText
 * writes "used/total" in two colours above a caption.
 */
package com.lanletro.signed.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.ext.sp2px
import com.lanletro.signed.round
import java.math.BigDecimal
import java.math.RoundingMode

class HalfCircleView : View {

    private val paint: Paint = Paint()
    private val textPaint: Paint = Paint()
    /**
     * Ranges from 0 for no progress to 180 for a full half-ring; it is set only by setSweepAngle.
     */
    private var sweepAngle = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var mUsed = 0.0
    private var mTotal = 0.0 //总课时

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = context?.dp2px(12f)?.toFloat() ?: 0f
        }
        textPaint.apply { isAntiAlias = true }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(widthMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The rectangle is inset by half the stroke width so the thick stroke stays inside the
        // view's bounds.
        val rectF = RectF(
            paint.strokeWidth / 2f, paint.strokeWidth / 2f,
            viewWidth - paint.strokeWidth / 2f, viewHeight - paint.strokeWidth / 2f
        )

        paint.shader = null
        paint.color = Color.parseColor("#D2D2D2")
        // The arc starts at 180 degrees, the left point, and sweeps 180 degrees clockwise, which
        // traces the upper half of the ring.
        canvas.drawArc(rectF, 180f, 180f, false, paint)

        // The sweep gradient is rotated 130 degrees about the centre, which changes where along
        // the ring the two colours fall.
        paint.shader = SweepGradient(
            viewWidth / 2f, viewHeight / 2f, intArrayOf(
                Color.parseColor("#FF9915"),
                Color.parseColor("#FF3501")
            ), null
        ).also {
            val matrix = Matrix().apply {
                setRotate(130f, viewWidth / 2f, viewHeight / 2f)
            }
            it.setLocalMatrix(matrix)
        }
        canvas.drawArc(rectF, 180f, sweepAngle, false, paint)
        drawText(canvas)

    }

    private fun drawText(canvas: Canvas?) {
        textPaint.apply {
            textAlign = Paint.Align.LEFT
            typeface = Typeface.DEFAULT_BOLD
            //进度
            textSize = context?.sp2px(30f)?.toFloat() ?: 0f
            color = Color.parseColor("#FF8511")
        }
        // The used and total strings are built separately so each can be drawn in its own colour.
        val used = (mUsed.round()).orEmpty()
        val all = "/${mTotal.round()}"
        val text = used + all
        val measureText = textPaint.measureText(text)
        // Centring uses the width of the combined string; the total part is then placed right
        // after the measured width of the used part.
        val startX = ((viewWidth / 2f) - measureText / 2)
        // The number baseline sits 40dp above the centre and the caption baseline 10dp above it;
        // 200f and 100f are used only when there is no context.
        val startY = viewHeight / 2 - (context?.dp2px(40f)?.toFloat() ?: 200f)
        canvas?.drawText(used, startX, startY, textPaint)

        //总进度
        textPaint.color = Color.parseColor("#333333")
        val measureTextProgress = textPaint.measureText(used)
        canvas?.drawText(all, startX + measureTextProgress, startY, textPaint)

        //描述信息
        textPaint.typeface = Typeface.DEFAULT
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = context?.sp2px(12f)?.toFloat() ?: 0f
        textPaint.color = Color.parseColor("#666666")
        canvas?.drawText(
            "本周已上课时/总课时", viewWidth / 2f,
            viewHeight / 2 - (context?.dp2px(10f)?.toFloat() ?: 100f),
            textPaint
        )
    }

    /**
     * Example: used 3 and total 8 give 3/8 = 0.375 at scale 3, times 180 = 67.5 degrees; a total
     * of 0 gives 0 so there is no division by zero.
     */
    fun setSweepAngle(used: Double, total: Double) {
        mUsed = used
        mTotal = total
        sweepAngle =
            if (total == 0.0) 0f else used.toString().toBigDecimal()
                .divide(
                    total.toString().toBigDecimal(),
                    3,
                    RoundingMode.HALF_UP
                ).multiply(BigDecimal.valueOf(180)).toFloat()
        invalidate()
    }
}
