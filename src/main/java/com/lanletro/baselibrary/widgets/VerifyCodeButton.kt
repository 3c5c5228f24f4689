/*
 * A verification-code button that runs a 60-second countdown. It starts disabled in the normal
 * color, and setEnable toggles both its enabled state and its color. start runs the countdown,
 * which disables the button and shows the remaining seconds on each tick. The timer's onFinish or
 * an early finish re-enables it in the enable color. Both colors come from XML attributes with
 * built-in defaults.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.lanletro.baselibrary.R

class VerifyCodeButton @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(mContext, attrs, defStyleAttr) {

    private var mNormalTextColor: Int = 0
    /**
     * These vals sit above the init block, so they are already initialized when initAttrs reads
     * them as fallbacks; declared below it, they would still be 0.
     */
    private val DEFAULT_TEXT_COLOR = Color.parseColor("#9D9D9D")
    private var mEnableTextColor: Int = 0
    private val ENABLE_TEXT_COLOR = Color.parseColor("#FD4E12")

    private var timeCountDown: TimeCountDown? = null

    init {
        initAttrs(attrs)
        // initAttrs must run first because init applies mNormalTextColor.
        init()
    }

    private fun initAttrs(attrs: AttributeSet?) {
        val array = mContext.obtainStyledAttributes(attrs, R.styleable.VerifyCodeButton)
        try {
            mNormalTextColor = array.getColor(R.styleable.VerifyCodeButton_normalTextColor, DEFAULT_TEXT_COLOR)
            mEnableTextColor = array.getColor(R.styleable.VerifyCodeButton_enableTextColor, ENABLE_TEXT_COLOR)
        } finally {
            array.recycle()
        }
    }

    private fun init() {
        isEnabled = false
        text = "获取验证码"
        setTextColor(mNormalTextColor)
        setPadding(10, 15, 10, 15)
        gravity = Gravity.CENTER

        // The countdown lasts 60 000 ms with 1 000 ms ticks. One timer is created per button and
        // restarted by each start call.
        timeCountDown = TimeCountDown(60 * 1000, 1000)
    }

    fun setEnable(enable: Boolean) {
        isEnabled = enable
        if (enable) setTextColor(mEnableTextColor) else setTextColor(mNormalTextColor)
    }

    fun start() {
        timeCountDown?.start()
    }

    fun finish() {
        timeCountDown?.cancel()
        isEnabled = true
        setTextColor(mEnableTextColor)
        text = "获取验证码"
    }

    inner class TimeCountDown(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(l: Long) {
            isEnabled = false
            // Integer division truncates, so l = 59 400 shows "59S".
            text = "${l / 1000}S"
            setTextColor(mNormalTextColor)
        }

        override fun onFinish() {
            isEnabled = true
            setTextColor(mEnableTextColor)
            text = "重新发送"
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the timer so that ticks no longer update a view that has left the window.
        timeCountDown?.cancel()
        super.onDetachedFromWindow()
    }
}
