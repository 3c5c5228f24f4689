/*
 * Collects a refund reason and an optional remark in a reusable dialog and hands them to the
 * caller through RefundListener. Checking a radio button maps it to a numeric reason code, and
 * submitting first checks that a code was chosen, then calls the listener and closes. The views
 * are built once, so a chosen reason and typed remark are still there when the dialog is shown
 * again.
 */
package ordercenter.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import app.common.ext.onClick
import com.blankj.utilcode.util.ToastUtils
import com.lanletro.ordercenter.R

/**
 * 退款
 */

class RefundDialog(context: Context) : View.OnClickListener {
    /**
     * Stays -1 until a radio button is checked, and submit is refused while it is 0 or below.
     */
    private var mReason : Int = -1
    private var mDialog: Dialog
    private val ivClose: ImageView
    private val tvSubmit: TextView
    private val etRefund: EditText
    private val reasonGroup: RadioGroup
    private var mListener: RefundListener? = null
    init {
        val content = LayoutInflater.from(context).inflate(
            R.layout.dialog_redund,
            null
        )
        mDialog = Dialog(context, com.lanletro.ordercenter.R.style.DialogStyle)
        mDialog.setContentView(content)

        ivClose = content.findViewById(R.id.iv_close_dialog)
        ivClose.onClick(this)
        tvSubmit = content.findViewById(R.id.tv_submit)
        tvSubmit.onClick(this)
        etRefund = content.findViewById(R.id.et_refund)
        reasonGroup = content.findViewById(R.id.reason_group)
        reasonGroup.setOnCheckedChangeListener { _, checkedId ->
            switchReason(checkedId)
        }
    }

    /**
     * For example, checking reason_quit_course gives 3, and any id not listed, such as a fourth
     * button, gives 1.
     */
    private fun switchReason(checkedId: Int) {
        mReason = when(checkedId){
            R.id.reason_not_friendly -> 4
            R.id.reason_quit_course -> 3
            R.id.reason_change_course -> 2
            else  -> 1
        }
    }

    /**
     * Each call replaces the listener, so only the most recent caller receives the submit.
     */
    fun showWithListener(listener: RefundListener){
        if(!mDialog.isShowing) {
            mDialog.show()
        }
        mListener = listener
    }

    private fun dismiss() {
        mDialog.dismiss()
    }

    override fun onClick(v: View) {
        when(v){
            ivClose -> dismiss()
            tvSubmit -> quitWithReason()
        }
    }

    /**
     * A missing reason shows a toast and keeps the dialog open; otherwise the listener, if set,
     * gets the code and the remark, which is empty when the field has no text, and the dialog
     * closes.
     */
    private fun quitWithReason() {
        if(mReason <= 0){
            ToastUtils.showShort("请选择退款原因")
            return
        }
        val remark = etRefund.text?.toString() ?: ""
        mListener?.onSubmitRefund(mReason, remark)
        dismiss()
    }

    interface RefundListener {
        fun onSubmitRefund(reason: Int, content: String)
    }
}
