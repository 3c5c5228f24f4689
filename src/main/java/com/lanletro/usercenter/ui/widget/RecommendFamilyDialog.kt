/*
 * Builds a dialog with a close icon and three choice labels. A tap on a label passes that label's
 * fixed text to the CallbackRecommendFamily given at construction and then dismisses the dialog.
 * All views and the dialog are created in the init block, which assigns the uninitialized
 * properties before any click can arrive.
 */
package com.lanletro.usercenter.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.ext.onClick
import com.lanletro.usercenter.R

class RecommendFamilyDialog(val context:Context, val mCallbackRecommendFamily:CallbackRecommendFamily) : View.OnClickListener {
    private val mContext: Context = context
    private var ivClose: ImageView
    private var tvStu: TextView
    private var tvFamily: TextView
    private var tvQita: TextView
    private var mDialog: Dialog
    override fun onClick(v: View?) {
        // Views are matched by identity; a view that is none of the four is ignored.
        if (v == ivClose) {
            dismiss()
        } else if (v == tvStu) {
            sendCallback("同学")
        } else if (v == tvFamily) {
            sendCallback("亲戚")
        } else if (v == tvQita) {
            sendCallback("其他")
        }
    }

    fun sendCallback(str:String) {
        // The callback runs before dismiss, so it sees the dialog still open.
        mCallbackRecommendFamily.callbackData(str)
        dismiss()
    }

    fun show() {
        // Guarding on isShowing makes repeated show calls have no effect.
        if (!mDialog.isShowing) mDialog.show()
    }

    private fun dismiss() {
        mDialog.dismiss()
    }

    interface CallbackRecommendFamily {
        fun callbackData(dataStr:String)
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_family_recommend, null)
        ivClose = view.findViewById(R.id.iv_close)
        tvStu = view.findViewById(R.id.tv_stu)
        tvFamily = view.findViewById(R.id.tv_family)
        tvQita = view.findViewById(R.id.tv_qita)
        mDialog = Dialog(context, R.style.DialogStyle)
        mDialog.setContentView(view)
        ivClose.onClick(this)
        tvStu.setOnClickListener(this)
        tvFamily.setOnClickListener(this)
        tvQita.setOnClickListener(this)

    }
}
