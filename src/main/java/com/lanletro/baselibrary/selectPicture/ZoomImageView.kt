/*
 * The picture viewer's image: pinch to zoom (1x to 4x, around the fingers), tap to close the
 * viewer, long-press for its options.
 */
package com.lanletro.baselibrary.selectPicture

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /**
     * Set by setActivity; until then, taps and long presses do nothing.
     */
    private var activity: PictureActivity? = null
    /**
     * The current zoom relative to the fitted picture, kept between 1 and 4.
     */
    private var scale = 1f
    private val zoom = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The pinch factor is clamped so the total zoom stays within 1 to 4. For example, at
            // scale 3.5 a factor of 1.5 would reach 5.25, so it becomes 4 / 3.5, about 1.14.
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            // Back at 1x the zoom matrix is cleared, which drops any shift left by zooming around
            // different focus points.
            if (scale == 1f) zoom.reset()
            // The zoom is applied after the fit, so the focus points are in view pixels.
            imageMatrix = Matrix(baseMatrix()).apply { postConcat(zoom) }
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            activity?.closeActivity()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            activity?.longClickActivity()
        }
    })

    fun setActivity(activity: PictureActivity) {
        this.activity = activity
    }

    /** The matrix that fits the picture in the view, centred. */
    private fun baseMatrix(): Matrix {
        // With no drawable, the identity matrix is used.
        val d = drawable ?: return Matrix()
        // For example, a 2000x1000 picture in a 1000x1000 view gets fit 0.5 and a vertical offset
        // of (1000 - 500) / 2 = 250.
        val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        return Matrix().apply {
            setScale(fit, fit)
            postTranslate((width - d.intrinsicWidth * fit) / 2, (height - d.intrinsicHeight * fit) / 2)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The first touch switches to matrix scaling, starting from the fitted matrix so the
        // picture doesn't jump.
        if (scaleType != ScaleType.MATRIX) {
            scaleType = ScaleType.MATRIX
            imageMatrix = baseMatrix()
        }
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Every event is consumed so both detectors see whole gestures.
        return true
    }
}
