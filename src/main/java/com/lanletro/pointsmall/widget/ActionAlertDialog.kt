/*
 * Confirmation dialog of the points mall: a message over a row of buttons (added in call order).
 * A button runs its listener and then closes the dialog. builder() must run first.
 */
package com.lanletro.pointsmall.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lanletro.pointsmall.R

/**
 * The dialog is null until builder() runs, so setCancelable() and show() do nothing before then;
 * setMsg() and the button setters touch the lateinit views and throw
 * UninitializedPropertyAccessException if called first.
 */
class ActionAlertDialog(private val context: Context) {
    private var dialog: Dialog? = null
    private lateinit var tvMsg: TextView
    private lateinit var buttons: LinearLayout

    fun builder(): ActionAlertDialog {
        // dp() turns 16 into pixels for the screen density. At density 2.0 this is 32 px, and the
        // same padding is used on all four sides.
        val pad = dp(16)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.setPadding(pad, pad, pad, pad)
        tvMsg = TextView(context)
        tvMsg.gravity = Gravity.CENTER
        tvMsg.setTextColor(Color.parseColor("#333333"))
        // The row keeps LinearLayout's default horizontal orientation, so buttons sit side by side
        // in the order they were added.
        buttons = LinearLayout(context)
        root.addView(tvMsg)
        root.addView(buttons)
        dialog = Dialog(context, R.style.AlertUtilDialogStyle)
        // The content is 280 dp wide and only as tall as the message plus the button row.
        dialog?.setContentView(root, ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT))
        return this
    }

    fun setMsg(msg: String): ActionAlertDialog {
        tvMsg.text = msg
        return this
    }

    /**
     * The negative and positive setters differ only in text colour. Their call order alone sets
     * the left-to-right order of the buttons.
     */
    fun setNegativeButton(text: String, listener: View.OnClickListener) = addButton(text, listener, "#999999")

    fun setPositiveButton(text: String, listener: View.OnClickListener) = addButton(text, listener, "#E84118")

    fun setCancelable(cancel: Boolean): ActionAlertDialog {
        dialog?.setCancelable(cancel)
        return this
    }

    fun show() {
        dialog?.show()
    }

    private fun addButton(text: String, listener: View.OnClickListener, color: String): ActionAlertDialog {
        val button = TextView(context)
        button.text = text
        button.gravity = Gravity.CENTER
        button.setPadding(0, dp(16), 0, 0)
        button.setTextColor(Color.parseColor(color))
        // The caller's listener runs before the dialog is dismissed. If the listener throws,
        // dismiss() is never reached.
        button.setOnClickListener {
            listener.onClick(it)
            dialog?.dismiss()
        }
        // Each button has width 0 and weight 1, so buttons share the row equally. With two
        // buttons, each takes half the width.
        buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return this
    }

    /**
     * Converts dp to pixels and truncates toward zero: 16 dp at density 2.625 gives 42.0, so 42
     * px.
     */
    private fun dp(v: Int) = (v * context.resources.displayMetrics.density).toInt()
}
