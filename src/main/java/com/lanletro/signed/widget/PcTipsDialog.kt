/*
 * Shows a dialog, 84% of the screen width on a rounded white background, with a title, a tips text
 * and a copy button that dismisses it and copies a fixed link to the clipboard. Showing and
 * dismissing also fade the host activity's window alpha between 1.0 and 0.6 over 300 ms and toggle
 * blur-behind on that window.
 */
package com.lanletro.signed.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.signed.R
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * description:电脑操作提示
 **/
class PcTipsDialog(private val context: Activity, theme: Int = R.style.BaseDialog) :
    AlertDialog(context, theme) {


    /**
     * Inflated at construction rather than in onCreate, so setTitle and setTips can fill the views
     * before the dialog is first shown.
     */
    private val mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_pc_tips, null)

    private lateinit var mTxtTitle: TextView
    private lateinit var mTxtTips: TextView
    private lateinit var mTxtCopy: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.drawable.bg_corner_15_white)
        window?.attributes?.apply {
            // For example, a 1080 px app width gives 907.2, truncated to 907 px.
            width = (ScreenUtils.getAppScreenWidth() * 0.84f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }


        setContentView(mRootView)

        mTxtCopy = mRootView.findViewById(R.id.txt_copy)

        mTxtCopy.setOnClickListener {
            dismiss()
            // The dialog is dismissed first, and the toast appears only when the copy helper
            // returns true.
            if (CommonUtil.copy2Clipboard(context, "https://study.example/online/mailHome")) {
                ToastUtils.showShort("复制成功")
            }
        }


    }

    fun setTitle(title: String) {
        mTxtTitle = mRootView.findViewById(R.id.txt_title)
        mTxtTitle.text = title
    }

    fun setTips(tips: String) {
        mTxtTips = mRootView.findViewById(R.id.txt_tips)
        mTxtTips.text = tips
    }


    override fun show() {
        super.show()
        // The host activity's window is animated, not the dialog's own window.
        ValueAnimator.ofFloat(1.0f, 0.6f).apply {
            duration = 300
            addUpdateListener {
                setWindowAlpha(it.animatedValue as Float)
            }
            start()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Blur-behind is cleared only when an animation frame reports exactly 1.0f.
        ValueAnimator.ofFloat(0.6f, 1f).apply {
            duration = 300
            addUpdateListener {
                setWindowAlpha(it.animatedValue as Float)
            }
            start()
        }
    }

    /**
     * The window's attributes object is changed in place and then assigned back so the window
     * applies the new alpha.
     */
    private fun setWindowAlpha(alpha: Float) {
        context.window?.attributes?.apply {
            this.alpha = alpha
            if (alpha == 1.0f) {
                context.window?.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            } else {
                context.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }
        }?.let { context.window?.attributes = it }
    }

}
