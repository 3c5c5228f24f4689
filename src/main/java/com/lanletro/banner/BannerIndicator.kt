/*
 * Draws a centred row of number circles, filling the one at index position with selectColor and
 * the rest with unSelectColor. Colours, radius and spacing are read once from styled attributes at
 * construction; setting position redraws, but setting number does not.
 */
package com.lanletro.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.lanletro.banner.library.R

class BannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val paint = Paint()
    var number = 0
    var position = 0
        set(value) {
            field = value
            invalidate()
        }

    @ColorInt val selectColor: Int
    @ColorInt val unSelectColor: Int
    val radius: Float
    val space: Float

    init {

        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator)
        selectColor = typedArray.getColor(R.styleable.BannerIndicator_selectColor, Color.RED)
        unSelectColor = typedArray.getColor(R.styleable.BannerIndicator_unselectedColor, Color.BLACK)
        radius = typedArray.getDimension(R.styleable.BannerIndicator_radius, 10f)
        space = typedArray.getDimension(R.styleable.BannerIndicator_space, 20f)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The row spans number diameters plus number minus one gaps; with width 200, radius 10,
        // space 20 and three dots it is 100 wide and starts at 50.
        val startPosition:Float = (width / 2f - (radius * 2f * number + space * (number - 1)) / 2)
        canvas.save()
        for (i in 0 until number) {
            if (i == position) {
                paint.color = selectColor
            } else {
                paint.color = unSelectColor
            }
            // Circle i's centre sits one radius plus i diameters and i gaps past the start.
            canvas.drawCircle(
                startPosition + (i * 2 + 1) * radius + i * space,
                (height / 2).toFloat(),
                radius,
                paint
            )
        }
        canvas.restore()
    }

}
