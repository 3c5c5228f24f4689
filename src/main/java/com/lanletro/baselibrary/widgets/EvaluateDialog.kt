/*
 * Wraps a Dialog holding a rating bar, a text box and close and submit buttons, and reports the
 * outcome to the SubmitEvaluateListener passed in. The views are found and wired once in init, and
 * onClick tells the two buttons apart by view identity. Submitting needs non-blank text and closes
 * the dialog before handing the rating and text to the listener.
 */
package com.lanletro.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.onClick
import com.blankj.utilcode.util.ToastUtils

/**
 * Description : 学习课程页面，评论弹窗
 */
class EvaluateDialog(val context: Context, val mSubmitEvaluateListener: SubmitEvaluateListener) : View.OnClickListener {
    private val mContext: Context = context

    private lateinit var mDialog: Dialog
    private lateinit var ivClose: ImageView
    private lateinit var ratingBar: SimpleRatingBar
    private lateinit var etEvaluate: EditText
    private lateinit var tvEvaluate: TextView

    override fun onClick(v: View) {
        // The listener's dismiss is called only from this close button; the submit path hides the
        // dialog without it.
        if (v == ivClose) {
            mSubmitEvaluateListener.dismiss()
            dismiss()
        } else if (v == tvEvaluate) {
            submitEvaluate()
        }
    }

    private fun submitEvaluate() {
        val content = etEvaluate.text?.toString()
        // Blank or whitespace-only text leaves the dialog open with a toast; past this check
        // content is smart-cast to a non-null String.
        if (content.isNullOrBlank()) {
            ToastUtils.showShort("评价内容不能为空")
            return
        }

        dismiss()
        mSubmitEvaluateListener.submitEvaluate(ratingBar.rating, content)
    }

    init {
        val mEvaluateDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_evaluate, null)
        ivClose = mEvaluateDialogView.findViewById<ImageView>(R.id.iv_close_dialog)
        ratingBar = mEvaluateDialogView.findViewById<SimpleRatingBar>(R.id.evaluate_rating_bar)
        etEvaluate = mEvaluateDialogView.findViewById<EditText>(R.id.et_evaluate)
        tvEvaluate = mEvaluateDialogView.findViewById<TextView>(R.id.tv_evaluate)

        ivClose.onClick(this)
        tvEvaluate.onClick(this)

        mDialog = Dialog(mContext, R.style.DialogStyle)
        mDialog.setContentView(mEvaluateDialogView)

        ratingBar.setOnRatingChangeListener(object : SimpleRatingBar.OnRatingChangeListener {
            override fun onRatingChange(ratingCount: Float) {
            }
        })
    }

    fun show() {
        // The isShowing check lets repeated calls reuse the one dialog built in init without
        // showing it twice.
        if (!mDialog.isShowing) mDialog.show()
    }

    private fun dismiss() {
        mDialog.dismiss()
    }

    interface SubmitEvaluateListener {
        /***
         * 提交评价
         * @param rating 评分
         *  @param content 评价内容
         */
        fun submitEvaluate(rating: Float, content: String)

        /**
         * 取消评价弹窗
         */
        fun dismiss()
    }
}
