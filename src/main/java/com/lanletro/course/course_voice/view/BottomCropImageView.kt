/*
 * An image view that scales its drawable uniformly to cover the padded area, keeping the bottom
 * edge or the horizontal centre in view, by building a matrix in onMeasure. Every constructor
 * forces the MATRIX scale type. The work is skipped if no drawable is set or the scale type was
 * changed afterwards.
 */
package com.lanletro.course.course_voice.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * BottomCropImageView 底部对齐
 */
class BottomCropImageView : AppCompatImageView {

    private val mMatrix = Matrix()

    constructor(context: Context) : super(context) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        scaleType = ScaleType.MATRIX
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        drawable ?: return
        if (scaleType != ScaleType.MATRIX) return
        val vWidth = drawable.intrinsicWidth
        val vHeight = drawable.intrinsicHeight
        val dw = drawable.intrinsicWidth
        val dh = drawable.intrinsicHeight

        // Drawables with no intrinsic size report -1 and get no matrix.
        if (vWidth > 0 && vHeight > 0) {
            mMatrix.reset()
            val widthScale: Float
            val heightScale: Float
            val imageWidth = measuredWidth - paddingLeft - paddingRight
            val imageHeight = measuredHeight - paddingTop - paddingBottom
            var dx = 0f
            var dy = 0f
            // Cross-multiplying compares aspect ratios without division. Example: a 100x200
            // drawable in a 300x300 area gives 30000 < 60000, so the scale is 3. The image becomes
            // 600 tall and dy = 300 - 600 = -300, which crops the top and keeps the bottom
            // aligned.
            if (vWidth * imageHeight < vHeight * imageWidth) {
                widthScale = imageWidth.toFloat() / vWidth.toFloat()
                heightScale = widthScale
                dx = 0f
                dy = imageHeight - dh * heightScale
            } else {
                widthScale = imageHeight.toFloat() / vHeight.toFloat()
                heightScale = widthScale
                dx = (imageWidth - dw * widthScale) *.5f
                dy = 0f
            }
            mMatrix.postScale(widthScale, heightScale)
            mMatrix.postTranslate(dx, dy)
            imageMatrix = mMatrix
        }
    }
}
