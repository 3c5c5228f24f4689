/*
 * A centred spinner dialog shown while a share image is being prepared.
 */
package com.lanletro.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.lanletro.baselibrary.R

class WaitDialog(context: Context) : Dialog(context, R.style.DialogStyle) {
    init {
        setCanceledOnTouchOutside(true)
        setContentView(ProgressBar(context))
    }
}
