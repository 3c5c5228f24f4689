/*
 * Shows a popup list of any item type, labelled by the wrapper function, and marks items whose
 * label equals selectName. Tapping an item passes it to confirmListener and closes the popup.
 * showAtLocationWithShadow also dims the host activity's window. mShowShadow records that dimming,
 * so dismiss restores the window only when it was dimmed.
 */
package com.lanletro.signed.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.signed.R
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * description:产品类别选择器
 **/
class SingleSelectWindow<T>(
    val activity: Activity,
    val list: List<T>,
    val selectName: String,
    private val wrapper: (T) -> String,
    private val confirmListener: (T) -> Unit,//确认监听
    windowWidth: Int = (ScreenUtils.getScreenWidth() * 0.3).toInt(),
    windowHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT
) :
    PopupWindow(activity) {

    private val mRootView = LayoutInflater
        .from(activity)
        .inflate(R.layout.window_product_type_select, null)


    private lateinit var mRecyclerView: RecyclerView

    /**
     * Built lazily on its first use in init. The click handler still dismisses when getItem
     * returns null.
     */
    private val mAdapter by lazy {
        ItemListAdapter(selectName, wrapper).apply {
            setOnItemClickListener { _, _, i ->
                getItem(i)?.let {
                    confirmListener(it)
                }
                dismiss()
            }
        }
    }

    init {
        contentView = mRootView
        mRecyclerView = mRootView.findViewById(R.id.recyclerView)

        // The default width is 30% of the screen, for example 1080 px gives 324 px.
        width = windowWidth
        height = windowHeight
        // Focusable plus outside-touchable with a background set lets a tap outside close the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x0B000000))

        mRecyclerView.addItemDecoration(SimpleDecoration(0, dp2px(activity, 1f)))
        mRecyclerView.adapter = mAdapter
        mAdapter.setNewData(list)
    }

    private var mShowShadow = false

    fun showAtLocationWithShadow(parent: View, gravity: Int, x: Int, y: Int) {
        showAtLocation(parent, gravity, x, y)
        ValueAnimator.ofFloat(1.0f, 0.6f).apply {
            duration = 300
            addUpdateListener {
                setWindowAlpha(it.animatedValue as Float)
            }
            start()
        }
        // The flag is set after the dimming starts. dismiss reads it to decide whether to undo the
        // dimming.
        mShowShadow = true
    }

    override fun dismiss() {
        super.dismiss()
        // The flag is reset before animating, so a second dismiss call does not run the restore
        // again.
        if (mShowShadow) {
            mShowShadow = false
            ValueAnimator.ofFloat(0.6f, 1f).apply {
                duration = 300
                addUpdateListener {
                    setWindowAlpha(it.animatedValue as Float)
                }
                start()
            }
        }
    }

    /**
     * Alpha 1.0 clears blur-behind, and any other value sets it. The attributes are then
     * reassigned so the window applies them.
     */
    private fun setWindowAlpha(alpha: Float) {
        activity.window?.attributes?.apply {
            this.alpha = alpha
            if (alpha == 1.0f) {
                activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            } else {
                activity.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }
        }?.let { activity.window?.attributes = it }
    }


    class ItemListAdapter<T>(val selectName: String, private val wrapper: (T) -> String) :
        BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_window_product_type_list) {
        override fun convert(helper: BaseViewHolder, item: T?) {
            item?.let {
                // Selection compares labels, so every item whose label equals selectName is shown
                // selected.
                helper.setText(R.id.txt_name, wrapper(item))
                    .getView<TextView>(R.id.txt_name).isSelected = wrapper(item)==selectName
            }
        }
    }
}
