/*
 * Makes an image view pulse endlessly once startScale is called. Two scale animations, pivoting on
 * the view's centre, each restart the other when they finish. endScale stops the loop, and destroy
 * also drops both animations.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView

class ScaleImageView(context: Context?, attrs: AttributeSet?) : AppCompatImageView(context!!, attrs) {

    /**
     * Shrinks from 1.2x to 0.8x over 500 ms.
     */
    var scaleUpAnimation: ScaleAnimation? = ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply { duration = 500 }

    /**
     * Grows from 0.8x to 1.2x over 500 ms, so one full pulse of both halves lasts one second.
     */
    var scaleDownAnimation: ScaleAnimation? = ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply { duration = 500 }

    private var pulsing = false

    init {
        scaleDownAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Each animation's end starts the other one, which keeps the pulse going until it
                // is cancelled.
                if (pulsing) scaleUpAnimation?.let { startAnimation(it) }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        scaleUpAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                if (pulsing) scaleDownAnimation?.let { startAnimation(it) }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    fun startScale() {
        // The loop begins with the growing half, 0.8x to 1.2x.
        pulsing = true
        scaleDownAnimation?.let { startAnimation(it) }
    }

    fun endScale() {
        // Both animations are cancelled because either one may be running when this is called.
        pulsing = false
        scaleDownAnimation?.cancel()
        scaleUpAnimation?.cancel()
    }

    fun destroy() {
        pulsing = false
        scaleDownAnimation?.cancel()
        scaleUpAnimation?.cancel()
        // After this the fields are null, so startScale has no animation objects left to run.
        scaleUpAnimation = null
        scaleDownAnimation = null
    }
}
