/*
 * Shows a sign-in reward dialog that states how many points were earned. It closes only through
 * its take button, because builder() turns off both back-key cancelling and outside-touch
 * cancelling. builder(point) must run before show or hide, since it creates the Dialog and binds
 * the point text and the click handler.
 */
package com.lanletro.pointsmall.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lanletro.pointsmall.R

class SignDialog(private val context: Context) {

    private val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    private var dialog: Dialog? = null
    private var listener: DialogDismissListener? = null

    fun builder(point: String): SignDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_pl_sign, null)
        dialog = Dialog(this.context, R.style.AlertUtilDialogStyle)
        dialog?.setContentView(view)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val layout = view.findViewById<LinearLayout>(R.id.lLayout_bg)!!
        // WRAP_CONTENT in both directions lets the card take the size of its contents instead of a
        // screen-based size.
        layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        view.findViewById<TextView>(R.id.tvPLHomeDialogPoint)?.text = "获得${point}个积分"
        view.findViewById<TextView>(R.id.tvPLHomeDialogSignTake)?.setOnClickListener { dialog?.dismiss() }
        // The listener field is read when the dismissal happens, so setDismissListener may be
        // chained after builder.
        dialog?.setOnDismissListener {
            listener?.dismiss()
        }
        return this
    }

    fun setDismissListener(listener: DialogDismissListener): SignDialog {
        this.listener = listener
        return this
    }

    fun show() {
        dialog!!.show()
    }

    fun hide() {
        dialog!!.hide()
    }

    interface DialogDismissListener {
        fun dismiss()
    }

}
