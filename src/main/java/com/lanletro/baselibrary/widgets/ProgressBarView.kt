/*
 * Draws a ring progress indicator, a full base circle with a coloured arc on top, whose widths,
 * colours, start angle and initial progress come from the AnnulusCustomizeView XML attributes.
 * setProgress turns a value into a sweep angle and asks for a redraw, and onDraw paints the base
 * circle and then the arc of that angle. CircleBarAnim animates the same sweep field from 0 up to
 * the stored progress. mPaint is shared by both drawing steps, so each step sets its own stroke
 * width, style and colour.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.lanletro.baselibrary.R
import com.blankj.utilcode.util.LogUtils

class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * 开始的角度
     */
    var startAngle = -90
    /**
     * 圆环的宽度
     */
    private var mAnnulusWidth = 0
    /**
     * 圆的进度大小
     */
    private var mProgressWidth = 0
    /**
     * 圆的颜色
     */
    private var mAnnulusColor = 0
    /**
     * 进度的颜色
     */
    private var mLoadColor = 0
    /**
     * 圆的进度  相对于整个圆来说
     */
    private var mProgress = 0.0
    /**
     * 滑动的角度
     */
    private var progressSweepAngle = 0f
    /**
     * 进度的最大值
     */
    private val maxProgress = 100
    /**
     * Reused on every draw so that onDraw does not allocate a Paint object.
     */
    private val mPaint: Paint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The vertical centre is also width / 2, so the ring sits in the middle only when the view
        // is square.
        val centre = width / 2
        var radius = centre - mAnnulusWidth / 2
        // Example: width 200 with an annulus width of 20 gives centre 100 and radius 100 - 10 - 10
        // = 80, so the stroke stays inside the view with a 10 px gap.
        radius = radius - 10 //偏移
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = mAnnulusWidth.toFloat()
        mPaint.style = Paint.Style.STROKE
        mPaint.color = mAnnulusColor
        //画底部圆环
        canvas.drawCircle(centre.toFloat(), centre.toFloat(), radius.toFloat(), mPaint)

        // This equals the base circle's radius, so the arc lies exactly on the ring even when the
        // progress stroke width differs.
        val progressRadius = centre - mAnnulusWidth / 2 - 10
        //画进度圆环
        mPaint.color = mLoadColor//设置进度圆环的颜色
        mPaint.strokeWidth = mProgressWidth.toFloat()//设置宽度
        mPaint.style = Paint.Style.STROKE//设置空心
        val oval = RectF((centre - progressRadius).toFloat(), (centre - progressRadius).toFloat(), (centre + progressRadius).toFloat(), (centre + progressRadius).toFloat())
        // Angles are in degrees, going clockwise from the 3 o'clock position, so the default -90
        // starts the arc at the top.
        canvas.drawArc(oval, startAngle.toFloat(), progressSweepAngle, false, mPaint)
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    @Synchronized
    fun setProgress(progress: Double) {

        mProgress = progress
        //进度所占360度的百分比
        progressSweepAngle = (progress * 360 / maxProgress).toFloat()
        LogUtils.i("progressSweepAngle",progressSweepAngle)
        // postInvalidate schedules onDraw from any thread, which fits the @Synchronized setter
        // being called off the UI thread.
        postInvalidate()
    }

    /**
     * 获取进度
     *
     * @return mProgress
     */
    @Synchronized
    fun getmProgress(): Double {
        return mProgress
    }

    /**
     * 加载动画类
     */
    inner class CircleBarAnim : Animation() {
        override fun applyTransformation(interpolatedTime: Float,
                                         transformation: Transformation) {
            super.applyTransformation(interpolatedTime, transformation)
            // Here mProgress is read as a percentage of maxProgress: with mProgress 50, halfway
            // through the animation the sweep is 0.5 * 180 = 90 degrees.
            progressSweepAngle = (interpolatedTime *
                    (mProgress * 360 / maxProgress)).toFloat()
            postInvalidate()
        }

    }

    init {
        val array =
                context.theme.obtainStyledAttributes(attrs, R.styleable.AnnulusCustomizeView, defStyleAttr, 0)
        val N = array.indexCount
        // Only attributes actually set in XML are visited, so startAngle keeps -90 and the widths
        // and colours stay 0 unless given.
        for (i in 0 until N) {
            val attr = array.getIndex(i)
            if (attr == R.styleable.AnnulusCustomizeView_startAngle) {
                startAngle = array.getInt(attr, 90)
            } else if (attr == R.styleable.AnnulusCustomizeView_annulusWidth) {
                mAnnulusWidth = array.getDimensionPixelSize(attr, TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10f, resources.displayMetrics).toInt())
            } else if (attr == R.styleable.AnnulusCustomizeView_progressWidth) {
                mProgressWidth = array.getDimensionPixelSize(attr, TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10f, resources.displayMetrics).toInt())
            } else if (attr == R.styleable.AnnulusCustomizeView_annulusColor) {
                mAnnulusColor = array.getColor(attr, Color.BLACK)
            } else if (attr == R.styleable.AnnulusCustomizeView_loadColor) {
                mLoadColor = array.getColor(attr, Color.BLACK)
            } else if (attr == R.styleable.AnnulusCustomizeView_progress) {
                // The XML progress is read as an integer and stored without rescaling.
                mProgress = array.getInt(attr, 10).toDouble()
            }
        }
        // The TypedArray must be recycled after reading.
        array.recycle()
    }
}
