/*
 * Loading indicator that inflates a layout holding one image, keeps that image's frame animation
 * and starts or stops it for its host through ILoadingView.
 */
package com.lanletro.multiplestatusview

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

class BlLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ILoadingView {

    private var mAnimDrawable: AnimationDrawable? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val loadView = LayoutInflater.from(context).inflate(R.layout.view_bl_loading, null)
        val loadingIv = loadView.findViewById<ImageView>(R.id.iv_bl_loading)
        try {
            // A missing drawable or one that is not an AnimationDrawable is swallowed here,
            // leaving mAnimDrawable null so startAnim and stopAnim both do nothing.
            mAnimDrawable = loadingIv.drawable as AnimationDrawable
        } catch (e: Throwable) {
        }

        addView(loadView)
    }

    override fun startAnim() {
        mAnimDrawable?.let {
            // The isRunning check makes repeated calls leave an animation already in progress
            // alone.
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    override fun stopAnim() {
        mAnimDrawable?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
    }
}
