/*
 * Custom view that draws a row of star icons and fills them up to a fractional rating, optionally
 * letting the user drag to set it. init reads the attributes, turns the full-star drawable into a
 * bitmap and uses it as a shader on the paint. onDraw paints the empty drawable in every slot,
 * then shader-filled rectangles over the first stars. Touches map the x position to a rating,
 * which the setter rounds and caps before redrawing, and pass the raw value to the listener.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.lanletro.baselibrary.R

class SimpleRatingBar@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var isUserSeekable = true
    private var halfStarEnable = false
    private var starSpace = 0
    private var starSize = 0
    private var numStars = 0
    /**
     * The stored value is capped at numStars and rounded up: to the next half star when
     * halfStarEnable is set, otherwise to the next whole star, so 2.3 becomes 2.5 or 3.
     */
    var rating = 0f
        set(inRating) {
            var newRating = inRating
            newRating = Math.min(newRating, numStars.toFloat())
            field = when {
                isIntValue(newRating) -> newRating
                halfStarEnable -> {
                    //可选
                    val temp = Math.ceil(newRating.toDouble() - 0.5).toFloat()
                    // This rounds to the nearest whole number, halves going down. 2.7 gives 3.0,
                    // which is kept, while 2.3 gives 2.0 and becomes 2.5. An exact 2.5 rounds down
                    // to 2.0 and so stays 2.5.
                    if (temp > newRating) {
                        temp
                    } else {
                        temp + 0.5f
                    }
                }
                else -> Math.ceil(newRating.toDouble()).toFloat()
            }
            //防止值变化但是ui不更新
            invalidate()
        }
    private val emptyStarDrawable: Drawable?
    private val fullStarBitmap: Bitmap?
    private val paint: Paint

      init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar)
        try {
            with(array) {
                isUserSeekable = getBoolean(
                    R.styleable.SimpleRatingBar_user_seekable, true
                )
                halfStarEnable = getBoolean(
                    R.styleable.SimpleRatingBar_half_star_enable, false
                )
                starSpace = getDimensionPixelSize(
                    R.styleable.SimpleRatingBar_star_space, 0
                )
                starSize = getDimensionPixelSize(
                    R.styleable.SimpleRatingBar_star_size, 20
                )
                numStars = getInteger(
                    R.styleable.SimpleRatingBar_num_stars, 5
                )
                val initRating = getFloat(
                    R.styleable.SimpleRatingBar_rating, 0f
                )
                emptyStarDrawable = getDrawable(
                    R.styleable.SimpleRatingBar_empty_star_res
                )
                val fullStarDrawable = getDrawable(
                    R.styleable.SimpleRatingBar_full_star_res
                )
                // This must come after starSize is read, because the bitmap is drawn at that size.
                // It is null when no full-star drawable is set, and then onDraw draws nothing.
                fullStarBitmap = drawableToBitmap(fullStarDrawable)

                paint = Paint()
                paint.isAntiAlias = true
                if (fullStarBitmap != null) {
                    // With CLAMP, a rectangle spanning 0..starSize shows the star image exactly
                    // once.
                    paint.shader =
                        BitmapShader(fullStarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                }
                // Assigned last so the setter sees the final numStars and halfStarEnable.
                rating = initRating
            }
        } finally {
            array.recycle()
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored: the width is the stars plus the gaps between them. For
        // example, 5 stars of 20 px with 4 px spacing give 5*20+4*4 = 116 px wide and 20 px high.
        setMeasuredDimension(
            starSize * numStars + starSpace * (numStars - 1),
            starSize
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
       if(fullStarBitmap != null && emptyStarDrawable != null) {

            //画空星
            (0 until numStars).forEach { index ->
                emptyStarDrawable.setBounds(
                    (starSpace + starSize) * index,
                    0,
                    (starSpace + starSize) * index + starSize,
                    starSize
                )
                emptyStarDrawable.draw(canvas)
            }
            //画实心星
            val temp = rating
            // Each filled star is a rect at the origin. Translating the canvas moves both the rect
            // and the shader origin, so every slot shows a whole copy of the bitmap.
            for (i in 0 until temp.toInt()) {
                canvas.drawRect(0f, 0f, starSize.toFloat(), starSize.toFloat(), paint)
                //跳过中间的缝隙
                canvas.translate((starSpace + starSize).toFloat(), 0f)
            }
            if (!isIntValue(rating)) {
                //防止超过整数区域
                val w = (rating - temp.toInt()) * starSize
                canvas.drawRect(0f, 0f, w, starSize.toFloat(), paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isUserSeekable) {
            return super.onTouchEvent(event)
        }
        //超出边界处理
        var currentPosition = event.x
        if (currentPosition < 0) {
            currentPosition = 0f
        } else if (currentPosition > measuredWidth) {
            currentPosition = measuredWidth.toFloat()
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN ,MotionEvent.ACTION_MOVE -> {
                // measuredWidth / numStars is integer division, giving pixels per slot with gaps
                // included. For example, 100 px over 5 stars is 20, so x = 47 gives 2.35, which
                // the setter stores as 2.5 or 3.
                rating = currentPosition / (measuredWidth / numStars)
                val temp = Math.min(
                    currentPosition / (measuredWidth / numStars), numStars.toFloat()
                )
                // The listener gets the unrounded value capped at numStars, 2.35 in the example
                // above. It is lateinit, so the call is skipped until setOnRatingChangeListener
                // has been called.
                if (::onRatingChangeListener.isInitialized) {
                    onRatingChangeListener.onRatingChange(temp)
                }
            }
        }
        invalidate()
        return true
    }

    private fun log(msg: String) {
        Log.e("SimpleRatingBar", msg)
    }

    //加载图片
    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        // The drawable is drawn into a square ARGB bitmap of side starSize; a null drawable gives
        // null.
        val bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, starSize, starSize)
        drawable.draw(canvas)
        return bitmap
    }


    //工具类，检测是否为整数，即是否有半星
    private fun isIntValue(value: Float) = value - value.toInt() == 0F


    fun setOnRatingChangeListener(listener: SimpleRatingBar.OnRatingChangeListener) {
        this.onRatingChangeListener = listener
    }

    private lateinit var onRatingChangeListener: OnRatingChangeListener

    interface OnRatingChangeListener {
        /**
         * 评价改变
         * @param ratingCount
         */
        fun onRatingChange(ratingCount: Float)
    }
}
