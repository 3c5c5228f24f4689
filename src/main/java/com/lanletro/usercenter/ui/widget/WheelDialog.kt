/*
 * A dialog at the bottom of the screen with one WheelView of strings and cancel and confirm
 * buttons. The caller sets the options and, if wanted, cyclic mode, then shows the dialog. Confirm
 * dismisses the dialog and passes the wheel's current position to the optional listener, while
 * cancel only dismisses it.
 */
package com.lanletro.usercenter.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.usercenter.R
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView

/**
 * description：通用滚轮选择器
 */
class WheelDialog(context: Context) : Dialog(context, R.style.BottomEnterDialogStyle),
    View.OnClickListener {

    private val cancelView: TextView
    private val sureView: TextView
    private val wheelView: WheelView

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_wheel, null)
        setContentView(inflate)
        cancelView = findViewById(R.id.tv_cancel_wheel)
        sureView = findViewById(R.id.tv_sure_wheel)
        wheelView = findViewById(R.id.wheel_view)
        cancelView.onClick(this)
        sureView.onClick(this)
        // The inflated root gets params only through setContentView above, so this line must come
        // after it; the ?. skips the width change when there are none.
        inflate.layoutParams?.width = context.resources.displayMetrics.widthPixels
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * 是否循环
     * @param circle 是否循环
     */
    fun setCircle(circle: Boolean) {
        wheelView.setCyclic(circle)
    }

    /**
     * 设置数据
     * @param options 数据
     */
    fun setOptions(options: List<String>) {
        // Each call builds a new adapter over the given list; positions reported on confirm are
        // indexes into the list from the most recent call.
        wheelView.adapter = ArrayWheelAdapter(options)
    }

    override fun onClick(v: View?) {
        when (v) {
            cancelView -> {
                dismiss()
            }
            // With no listener set, confirm only closes the dialog; otherwise currentItem is
            // passed after dismiss has been called.
            sureView -> {
                dismiss()
                mListener?.onWheelItemSelect(wheelView.currentItem)
            }
        }
    }

    /**
     * Nullable, unlike the lateinit listener in SubjectPickerView, so confirming without
     * registering a listener does not throw.
     */
    private var mListener: OnWheelItemSelectListener? = null

    fun setOnWheelItemSelectListener(listener: OnWheelItemSelectListener) {
        this.mListener = listener
    }

    interface OnWheelItemSelectListener {
        /**
         * 选中下标的回调
         * @param position 下标
         */
        fun onWheelItemSelect(position: Int)

    }

    inner class ArrayWheelAdapter(private val mOptions: List<String>) :
        WheelAdapter<Any> {

        override fun getItemsCount(): Int {
            return mOptions.size
        }

        override fun getItem(index: Int): Any {
            return mOptions[index]
        }

        override fun indexOf(o: Any?): Int {
            return mOptions.size
        }
    }
}
