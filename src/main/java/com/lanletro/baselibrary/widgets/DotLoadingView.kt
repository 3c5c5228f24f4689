/*
 * Shows a row of DotItemView circles and highlights them one after another in a loop. Attributes
 * set the dot count, colours and radii, and initView adds one square child per dot. startAnimation
 * drives a repeating integer animator whose value picks the highlighted index; doDotAnimate
 * restores the previous dot and enlarges the new one, and stopAnimation ends the loop and hides
 * the view.
 */
package com.lanletro.baselibrary.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.utils.CommonUtil
import kotlin.math.max

/**
 * Description : 自定义有规律的dot动画view
 *      模拟苹果加载loading view
 */
class DotLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    private val mContext: Context = context

    private var mDotNormalColor: Int = 0
    private var mDotAnimColor: Int = 0
    private var mDotNormalRadius: Int = 0
    private var mDotAnimRadius: Int = 0
    private var mDotCount: Int = 0

    private val mDotViewList = ArrayList<DotItemView>(3)

    private var mLastPos: Int = -1

    private var mAnimator: ValueAnimator? = null

    /**
     * With no attributes the count stays 0, so initView adds no dots and startAnimation returns at
     * once. Radii are read as plain integers.
     */
    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.DotLoadingView)
        mDotNormalColor = array.getColor(R.styleable.DotLoadingView_normalColor, Color.parseColor("#EC1F2F"))
        mDotAnimColor = array.getColor(R.styleable.DotLoadingView_animColor, Color.parseColor("#F5626D"))
        mDotNormalRadius = array.getInteger(R.styleable.DotLoadingView_normalRadius, 8)
        mDotAnimRadius = array.getInteger(R.styleable.DotLoadingView_animRadius, 12)
        mDotCount = array.getInteger(R.styleable.DotLoadingView_dotCount, 3)
        array.recycle()
    }

    private fun initView() {
        if (mDotCount <= 0) {
            return
        }

        gravity = Gravity.CENTER
        mDotViewList.clear()
        var index = 0
        while (index < mDotCount) {
            addDotItemView()
            index++
        }
    }

    private fun addDotItemView() {
        val itemView = DotItemView(mContext)
        // Each child is a square whose side is the larger of the two radii taken as dp, e.g.
        // normal 8 and anim 12 give a 12dp cell.
        val param = CommonUtil.dp2px(mContext,
                max(mDotNormalRadius.toFloat(), mDotAnimRadius.toFloat()))
        addView(itemView, param, param)
        mDotViewList.add(itemView)
    }

    /**
     * 开启动画
     */
    fun startAnimation() {
        if (mDotViewList.isEmpty()) return
        visibility = View.VISIBLE
        if (mAnimator == null) {
            // Runs from 0 to mDotCount over 550 ms and restarts forever; with 3 dots the values 0,
            // 1 and 2 each highlight a dot, while 3, reached at the end of a cycle, is dropped by
            // the size check in doDotAnimate.
            mAnimator = ValueAnimator.ofInt(0, mDotCount)
            mAnimator?.repeatCount = ValueAnimator.INFINITE
            mAnimator?.repeatMode = ValueAnimator.RESTART
            mAnimator?.duration = 550
            mAnimator?.addUpdateListener { animation ->
                doDotAnimate(animation.animatedValue as Int)
            }
        }
        if (mAnimator != null && !mAnimator!!.isRunning) mAnimator!!.start()
    }

    /**
     * 正式的更改dot状态动画
     *  @param animPosition 具体到哪一个有动画效果
     */
    private fun doDotAnimate(animPosition: Int) {
        // Many frames give the same integer, so this redraws only when the index changes. With 3
        // dots: 0 highlights dot 0; 1 restores dot 0 and highlights dot 1; after 2 the value 3 is
        // skipped and mLastPos stays 2, so the restarted 0 restores dot 2.
        if (mLastPos == animPosition) return
        if (animPosition >= mDotViewList.size) return
        if (!(mLastPos < 0 || mLastPos >= mDotViewList.size)) {
            //将上次位置的值恢复
            mDotViewList[mLastPos].changeColorAndRadius(mDotNormalColor, mDotNormalRadius)
        }
        if (animPosition >= 0) {
            //将动画设置到当前位置上
            mDotViewList[animPosition].changeColorAndRadius(mDotAnimColor, mDotAnimRadius)
        }
        mLastPos = animPosition
    }

    /**
     * 结束动画
     */
    fun stopAnimation() {
        if (mAnimator != null && mAnimator!!.isRunning) mAnimator!!.end()
        visibility = View.GONE
    }

    /**
     * Stopping on detach keeps the infinite animator from running for a view no longer in a
     * window.
     */
    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    init {
        mLastPos = -1
        parseAttrs(context, attrs)
        initView()
    }
}
