/*
 * Wraps one non-cyclic WheelView in a LinearLayout and shows a list of strings as a picker in a
 * dialog at the bottom of the screen. showDialog inflates a separate layout that holds another
 * SubjectPickerView and fills that inner picker with the list. On confirm, it passes the inner
 * picker's last selected index to the listener registered on the instance that called showDialog.
 * That listener is lateinit, so setSelectedListener must be called before the confirm button is
 * pressed.
 */
package com.lanletro.usercenter.ui.widget

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lanletro.usercenter.R
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView

/**
 * description：科目选择器
 */
class SubjectPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var wheelSubView: WheelView
    private lateinit var mAdaper: ArrayWheelAdapter
    /**
     * Starts at 0 and is changed by the selection callback set in initView and by setData.
     */
    private var mSelectedIndex: Int = 0

    init {
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Inflated with a null root, so the layout's own root params are dropped and addView gives
        // it this LinearLayout's default params.
        val inflate = LayoutInflater.from(context).inflate(R.layout.widget_subject_picker, null)
        wheelSubView = inflate.findViewById(R.id.wheel_sub_view)
        wheelSubView.setCyclic(false)
        wheelSubView.setOnItemSelectedListener {
            this.mSelectedIndex = it
        }
        addView(inflate)
    }

    /**
     * Private, so it is reached only from showDialog on the picker found inside the dialog layout;
     * each call replaces the adapter and scrolls to selectedIndex.
     */
    private fun setData(data: List<String>, selectedIndex: Int) {
        mAdaper = ArrayWheelAdapter(data)
        wheelSubView.setAdapter(mAdaper)
        wheelSubView.setCurrentItem(selectedIndex)
        mSelectedIndex = selectedIndex
    }

    fun showDialog(context: Context, list: List<String>, selectedIndex: Int) {
        val dialog = Dialog(context, R.style.BottomDialog)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_exam_subjects_view, null)
        val pickerView = contentView.findViewById<SubjectPickerView>(R.id.subPickerView)
        pickerView.setData(list, selectedIndex)
        val sureView = contentView.findViewById<TextView>(R.id.btnSure)
        val cancelView = contentView.findViewById<TextView>(R.id.btnCancel)
        sureView.setOnClickListener {
            // Reads the inner picker's index rather than this instance's field, and calls this
            // instance's listener; an unset lateinit listener throws
            // UninitializedPropertyAccessException here.
            mListener.onSelectedSub(pickerView.mSelectedIndex)
            dialog.dismiss()
        }
        cancelView.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(contentView)
        val layoutParams = contentView.layoutParams
        // This runs after setContentView because the inflated view has no layout params until the
        // dialog attaches it; the width is then stretched to the full screen width.
        layoutParams.width = resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)//底部显示
        window?.setWindowAnimations(R.style.BottomDialog_Animation)//底部动画
        dialog.show()
    }

    private lateinit var mListener: OnSelectedListener

    interface OnSelectedListener {
        /**
         * 选中
         * @param selectedIndex 选中下标
         */
        fun onSelectedSub(selectedIndex: Int)
    }

    fun setSelectedListener(listener: OnSelectedListener) {
        this.mListener = listener
    }


    /**
     * Serves the option strings to the wheel by position; getItem throws for an index outside 0
     * until the list size.
     */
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
