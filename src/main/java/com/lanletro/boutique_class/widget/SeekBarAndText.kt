/*
 * Seek bar that paints a time label at its thumb position. setProgressAndText updates the progress
 * and the label together. onDraw lets the base class draw the bar, measures the label, then
 * centres it where the thumb sits for the current fraction. Horizontal padding of half a 40 dp
 * thumb keeps that position inside the view.
 */
package com.lanletro.boutique_class.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatSeekBar
import com.lanletro.boutique_class.R

class SeekBarAndText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Anti-aliased white paint at 10 sp, configured in init.
     */
    private val mPaint = TextPaint()
    private var mCurrTime: String = "00:00"
    private val mProgressTextRect = Rect()
    /**
     * 40 dp converted to pixels once at construction; it sets the padding and the label offset.
     */
    private val mThumbWidth = dp2px()

    init {
        mPaint.isAntiAlias = true
        mPaint.color = Color.parseColor("#FFFFFF")
        mPaint.textSize = sp2px().toFloat()
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0)
    }

    fun setProgressAndText(progress: Int, currTime: String) {
        setProgress(progress)
        // The label is read only by onDraw, so it appears on the next draw pass.
        mCurrTime = currTime
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        mPaint.getTextBounds(mCurrTime, 0, mCurrTime.length, mProgressTextRect)

        // Fraction of the track that is filled, from 0 to 1.
        val p = progress / max.toFloat()
        //x坐标加上PADDING并且减去thumb的宽度
        val x = p * width + (mThumbWidth - mProgressTextRect.width()) / 2 - p * mThumbWidth
        // Puts the baseline half the text height below the vertical centre, so the text sits
        // roughly centred.
        val y = height / 2f + mProgressTextRect.height() / 2f
        if (p > 0f) {
            canvas.drawText(mCurrTime, x, y, mPaint)
            // Moves the cached bounds to the drawn spot; getTextBounds overwrites them on the next
            // draw.
            mProgressTextRect.offsetTo(x.toInt(), y.toInt())
        } else {
            //表示0%的进度，也绘制出来
            canvas.drawText(
                mCurrTime,
                (mThumbWidth - mProgressTextRect.width()) / 2f,
                y,
                mPaint
            )
        }
    }

    /**
     * 将默认宽度40dp转为px
     */
    private fun dp2px(): Int {
        val dp40 = 40f
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp40,
            resources.displayMetrics
        ).toInt()
    }

    /**
     * 将默认文本大小10sp转为px
     */
    private fun sp2px(): Int {
        val sp10 = 10f
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp10,
            resources.displayMetrics
        ).toInt()
    }

}
