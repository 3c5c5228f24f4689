/*
 * Shows a refund dialog in which the user picks a reason from a radio group and may type a note.
 * Submitting passes a numeric reason code and the note to a listener, then closes the dialog. The
 * constructor inflates the layout and wires the clicks. showWithListener must then be called to
 * display the dialog and set who receives the result.
 */
package com.lanletro.ordercenter.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.lanletro.baselibrary.ext.onClick
import com.lanletro.ordercenter.R
import com.blankj.utilcode.util.ToastUtils

class RefundDialog(context: Context) : View.OnClickListener {
    private val mDialog: Dialog
    private val ivClose : ImageView
    private val tvSubmit : TextView
    private val etRefund: EditText
    private val reasonGroup : RadioGroup
    private var mListener : OnSubmitRefundListener?=null
    /**
     * The value -1 means no reason has been chosen yet. Submit is refused while this stays at or
     * below 0.
     */
    private var mReason : Int=-1

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_redund, null)
        mDialog = Dialog(context, R.style.DialogStyle)
        mDialog.setContentView(view)
        ivClose =view.findViewById(R.id.iv_close_dialog)
        ivClose.onClick(this)
        tvSubmit =view.findViewById(R.id.tv_submit)
        tvSubmit.onClick(this)
        etRefund=view.findViewById(R.id.et_refund)
        reasonGroup=view.findViewById(R.id.reason_group)
        reasonGroup.setOnCheckedChangeListener { _, checkedId -> switchReason(checkedId) }
    }
    private fun switchReason(checkedId: Int){
        // Maps the checked button to a code. Any other id gives 1, so once any button is checked,
        // mReason lies between 1 and 4.
        mReason=when (checkedId) {
            R.id.reason_not_friendly -> 4
            R.id.reason_quit_course -> 3
            R.id.reason_change_course -> 2
            else -> 1
        }
    }
    fun showWithListener(listener:OnSubmitRefundListener){
        if (!mDialog.isShowing){
            mDialog.show()
        }
        // The listener is set after show() is called. A second call replaces the previous
        // listener.
        mListener=listener
    }

    private fun dismiss(){
        mDialog.dismiss()
    }


    override fun onClick(v: View) {
        if (v==ivClose){
            dismiss()
        }else if (v==tvSubmit){
            quitWithReason()
        }
    }

    /**
     * mReason is never reset, so reopening the same dialog keeps the previous choice and lets
     * submit go through without a new pick.
     */
    private fun quitWithReason(){
        if (mReason<=0){
            ToastUtils.showShort("请选择退款原因")
            return
        }
        val refundNote=etRefund.text?.toString()?:""
        // If no listener is set, nothing is delivered, but the dialog is still dismissed.
        mListener?.onSubmitRefund(mReason,refundNote)
        dismiss()
    }
    interface  OnSubmitRefundListener{
        fun onSubmitRefund(reason :Int,note :String)
    }
}
