/*
 * Loading dialog built from the dialog_loading layout, with a message line that is shown or hidden
 * each time it is displayed.
 */
package com.lanletro.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lanletro.baselibrary.R

class BLLoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {

    private var tvMessage: TextView? = null

    init {
        setContentView(R.layout.dialog_loading)
        tvMessage = findViewById(R.id.tv_message)
    }

    /**
     * A null or empty message hides the text line instead of leaving a blank gap.
     */
    fun showWithMsg(msg: String?) {
        if (msg.isNullOrEmpty()) {
            tvMessage?.visibility = View.GONE
        } else {
            tvMessage?.visibility = View.VISIBLE
            tvMessage?.text = msg
        }
        show()
    }
}
