/*
 * Builds a modal purchase dialog for one course: it inflates a layout, fills it from a
 * CourseInfoBean, and lets the user step a quantity up and down while keeping a running total.
 * Callers chain the setters and builder, then call show; builder must run first, because show and
 * hide force-unwrap the dialog it creates. Tapping the close icon reports the current total
 * through DialogListener and then dismisses, and that dismissal is passed on to
 * DialogDismissListener. Both listeners are read when the events fire, so they may be set before
 * or after builder.
 */
package com.lanletro.course.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.course.CourseInfoBean
import com.lanletro.course.R
import com.blankj.utilcode.util.ToastUtils

class SingleCourseDialog(private val context: Context) {

    private var display: Display
    private var dialog: Dialog? = null
    private var listener: DialogDismissListener? = null
    private var dialogListener: DialogListener? = null

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = wm.defaultDisplay
    }

    fun builder(courseInfoBean: CourseInfoBean): SingleCourseDialog {

        // 获取Dialog布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_single_course, null)

        // Each builder call creates a fresh Dialog and replaces the previous reference, so show
        // and hide act only on the latest one.
        dialog = Dialog(context, R.style.AlertUtilDialogStyle)
        val lLayout_bg = view.findViewById<LinearLayout>(R.id.lLayout_bg)
        // Stretches the root to the full width with its height following the content.
        lLayout_bg.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        ivAvatar.loadImageForth(
                courseInfoBean.TEACHER_HEAD,
                R.drawable.login_defualt_avatar
                , false, R.drawable.login_defualt_avatar
        )
        view.findViewById<TextView>(R.id.tv_title).let {
            it?.text = "${courseInfoBean.PRODUCT_NAME}"
        }
        view.findViewById<TextView>(R.id.tv_type).let {
            it?.text = "${courseInfoBean.PRODUCT_TYPE}"
        }
        view.findViewById<TextView>(R.id.tv_num).let {
            // A null buyer count is shown as 0.
            it?.text = "${courseInfoBean.BUY_NUMBER ?: 0}人已报名"
        }
        view.findViewById<TextView>(R.id.tv_price).let {
            it?.text = "¥" + courseInfoBean.NOW_PRICE
        }
        val tv_teacher_name: TextView = view.findViewById(R.id.tv_teacher_name)
        // Falls back to a fixed label when the teacher name is null.
        tv_teacher_name.text = courseInfoBean.TEACHER_NAME ?: "考试规划师"
        val llReduce: LinearLayout = view.findViewById(R.id.llReduce)
        val llPlus: LinearLayout = view.findViewById(R.id.llPlus)
        // These locals are captured by the click lambdas below, so each builder call keeps its own
        // quantity and total.
        var courseNum = 1
        var coursePrice = courseInfoBean.NOW_PRICE.toString().toDouble()
        var totalPrice = coursePrice
        llReduce.setOnClickListener {
            // Quantity never drops below 1: at 2, a tap gives 1 and total = price × 1; at 1, only
            // a toast appears.
            if (courseNum != 1) {
                view.findViewById<TextView>(R.id.tv_count).let {
                    it?.text = (--courseNum).toString()
                    totalPrice = coursePrice * courseNum
                }
            } else {
                ToastUtils.showShort("已达到最低购买值")
            }
        }

        // There is no upper limit: with a price of 99.0, three taps from 1 give 4 and a total of
        // 396.0.
        llPlus.setOnClickListener {
            view.findViewById<TextView>(R.id.tv_count).let {
                courseNum++
                it?.text = (courseNum).toString()
                totalPrice = coursePrice * courseNum
            }
        }

        val ivClose: ImageView? = view.findViewById(R.id.iv_close)
        ivClose?.let {
            it.setOnClickListener {
                // The total is sent before dismiss, so DialogListener receives it before the
                // dismiss listener fires.
                dialogListener?.setTotalPrice(totalPrice)
                dialog?.dismiss()
            }
        }

        // 定义Dialog布局和参数
        dialog?.setContentView(view)
        // With outside touches and back presses both disabled, the close icon is the only way the
        // user can end the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        if (dialog != null) {
            // Forwards every dismissal to the listener currently set, or does nothing if none is
            // set.
            dialog?.setOnDismissListener { listener?.dismiss() }
        }
        return this
    }

    fun setDismissListener(listener: DialogDismissListener?): SingleCourseDialog {
        this.listener = listener
        return this
    }

    fun show() {
        dialog!!.show()
    }

    fun hide() {
        // Hiding keeps the dialog alive and does not run the dismiss listener.
        dialog!!.hide()
    }

    fun setDialogListener(dialogListener: DialogListener?): SingleCourseDialog {
        this.dialogListener = dialogListener
        return this
    }

    interface DialogDismissListener {
        fun dismiss()
    }

    interface DialogListener {
        fun setTotalPrice(price: Double)
    }
}
